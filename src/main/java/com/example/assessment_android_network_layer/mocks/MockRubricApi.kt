/*
 * Builds rubrics of a fixed shape with random ids and serves them from memory. The companion draws
 * num random rubric ids once, when it is first initialised, and those ids are shared by every
 * instance and by MockAssessmentApi's seed data. Each instance builds its own rubrics for them
 * through newNTO, so grade, skill and test ids differ between instances. getRubrics returns that
 * list with a success status and ignores the token.
 */
package com.example.assessment_android_network_layer.mocks

import com.example.assessment_android_network_layer.data.ResponseStatus
import com.example.assessment_android_network_layer.data.RubricsRouteData
import com.example.assessment_android_network_layer.interfaces.RubricsApiInterface
import java.util.UUID

class MockRubricApi:RubricsApiInterface {

    companion object{
        /**
         * ids is built from num during companion initialisation, so it holds 10 entries; the
         * setter is private to the companion.
         */
        var num = 10
            private set

        /**
         * Each rubric has six grades worth 0, 10, …, 50 and eleven skills, where skill k holds k+1
         * tests, which makes 66 tests per rubric.
         */
        fun newNTO(rubricId: Long): RubricsRouteData.Rubric{
            return RubricsRouteData.Rubric(
                rubricId,
                "RUBRIC #$rubricId",
                0L,
                0L,
                true,
                (0L..5L).map{
                    RubricsRouteData.Grade(
                        newId(),
                        10* it,
                        "GRADE #$it",
                        true
                    )
                },
                (0..10).map{
                    RubricsRouteData.Skill(
                        newId(),
                        0L,
                        "SKILL_SET #$it",
                        true,
                        (0..it).map{
                            RubricsRouteData.Test(
                                newId(),
                                "TEST #$it",
                                "Lorem ipsum",
                                0L,
                                0L,
                                false
                            )
                        }
                    )
                }
            )
        }

        val ids = (0 until num).map{ newId() }
    }

    private val storage = ids.map{
        newNTO(it)
    }

    override suspend fun getRubrics(token: String): RubricsRouteData.Responses.Rubrics {
        return RubricsRouteData.Responses.Rubrics(
            storage,
            ResponseStatus.SUCCESS
        )
    }

}

/**
 * Ids are the high 64 bits of a random UUID, so they can be negative and follow no order.
 */
private fun newId():Long = UUID.randomUUID().mostSignificantBits
