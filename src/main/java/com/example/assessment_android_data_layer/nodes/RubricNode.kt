/*
 * Exposes rubrics to callers. Reads go straight to the local rubric store. Loading is handed to a
 * loader wired with the rubric web route, the rubric, skill set, microtask and grade stores, and a
 * fresh RubricFilter, so one load can touch all four stores.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.assessment_android_data_layer.base.Loader
import com.example.assessment_android_data_layer.dtos.GradeDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskDTO
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.dtos.SkillSetDTO
import com.example.assessment_android_data_layer.filters.RubricFilter
import com.example.assessment_android_data_layer.loader_realizations.RubricLoadRealization
import com.example.assessment_android_network_layer.implementations.RubricsApiRoute
import com.example.room_test.entity_utils.EntityUtils
import com.example.room_test.entity_utils.TypeOfGet

class RubricNode(
    private val utils: EntityUtils<RubricDTO>,
    skillSetUtils: EntityUtils<SkillSetDTO>,
    microtaskUtils: EntityUtils<MicrotaskDTO>,
    gradeUtils: EntityUtils<GradeDTO>,
    api: RubricsApiRoute,
) : Getter<RubricDTO>, Loader {
    internal val loaderRealization: RubricLoadRealization = RubricLoadRealization(
        webLoad = api::getRubrics,
        utils = utils,
        skillSetUtils = skillSetUtils,
        gradeUtils = gradeUtils,
        microtaskUtils = microtaskUtils,
        filter = RubricFilter(),
    )

    /**
     * Reads do not call the API, so they return only what the store holds, such as data written by
     * an earlier load.
     */
    override suspend fun get(type: TypeOfGet) = utils.get(type)

    override suspend fun load(): Result<Unit> = loaderRealization.load()
}
