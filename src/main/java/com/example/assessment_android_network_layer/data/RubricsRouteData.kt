/*
 * Gson models for the rubric route: a reply holds a list of rubrics, each rubric holds grades and
 * skills, and each skill holds tests. The four item models expose their numeric id through
 * Identifiable. The Rubrics reply plugs into the generic Response helpers by returning rubricsList
 * as its data.
 */
package com.example.assessment_android_network_layer.data

import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.google.gson.annotations.SerializedName

class RubricsRouteData {
    /**
     * The list fields are nullable, so a JSON array missing from the reply leaves them null, not
     * empty.
     */
    data class Rubric(
        override val id: RubricRef,
        val title: String,
        val updated: PosixTimestamp,
        val weight: RubricWeight,
        val active: Boolean,
        @SerializedName("grades_list")
        val gradesList: List<Grade>?,
        @SerializedName("skills_list")
        val skillsList: List<Skill>?,
): Identifiable<RubricRef>

    data class Skill(
        override val id: SkillRef,
        val weight: SkillWeight,
        val title: String,
        val active: Boolean,
        @SerializedName("tests_list")
        val testsList: List<Test>?,
    ): Identifiable<SkillRef>

    data class Grade(
        override val id: GradeRef,
        val score: GradePercentage,
        val title: String,
        val passed: Boolean
    ): Identifiable<GradeRef>

    data class Test(
        override val id: TestRef,
        val title: String,
        val description: String,
        val critical: TestWeight,
        val weight: TestWeight,
        val active: Boolean,
    ): Identifiable<TestRef>

    class Responses {
        data class Rubrics(
            @SerializedName("rubrics_list")
            val rubricsList: List<Rubric>?,
            override val status: ResponseStatus,
            @SerializedName("vs")
            override val version: ApiVersion = "",
            @SerializedName("msg")
            override val message: ResponseMessage? = null,
        ): Response<List<Rubric>> {
            /**
             * Forwarding rubricsList lets isSuccess, onSuccess and toResult work directly on the
             * rubric list.
             */
            override val data: List<Rubric>?
                get() = rubricsList
        }
    }
}

// Field types of the rubric route's models: ids, weights, scores and times are numbers.
typealias RubricRef = Long
typealias PosixTimestamp = Long
typealias RubricWeight = Long
typealias SkillRef = Long
typealias SkillWeight = Long
typealias GradeRef = Long
typealias GradePercentage = Long
typealias TestRef = Long
typealias TestWeight = Long
typealias ApiVersion = String
typealias ResponseMessage = String
