/*
 * Synchronizes stored microtask grades with the student results loaded from the web. merge
 * resolves each grade's assessment to its local id through getAssessments. It converts the web
 * results into NTOs for comparison and DTOs for storage. The filter then splits the stored DTOs
 * and the NTOs into items to delete, insert and update through utils, applied in that order.
 */
package com.example.assessment_android_data_layer.loader_realizations

import com.example.assessment_android_data_layer.base.LoaderRealization
import com.example.assessment_android_data_layer.dto_convertible.microtasksNTOs
import com.example.assessment_android_data_layer.dto_convertible.microtasksToDTOs
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.filters.SyncFilter
import com.example.assessment_android_data_layer.filters.invoke
import com.example.assessment_android_network_layer.data.StudentsRouteData
import com.example.assessment_android_network_layer.interfaces.ids
import com.example.room_test.entity_utils.EntityUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class MicrotaskGradeLoadRealization(
    override val webLoad: suspend () -> Result<StudentsRouteData.Responses.Results>,
    override val utils: EntityUtils<MicrotaskGradeDTO>,
    override val filter: SyncFilter,
    private val getAssessments: (List<Long>) -> List<AssessmentDTO>,
) : LoaderRealization<StudentsRouteData.StudentResult, StudentsRouteData.Responses.Results, MicrotaskGradeDTO, SyncFilter> {

    override val scope: CoroutineScope = CoroutineScope(
        Dispatchers.Default)

    override suspend fun merge(
        webResult: List<StudentsRouteData.StudentResult>,
        dbResult: List<MicrotaskGradeDTO>,
    ): Result<Unit> {

        // Built first because microtasksToDTOs takes it. For example, grade 7 with assessmentId 3
        // maps to 12 when the assessment with server id 3 has local id 12.
        val gradeSidToAssessmentId = getGradeSidToAssessmentId(webResult)
        val microtaskNTOs = webResult.microtasksNTOs()
        val microtaskDTOs = webResult.microtasksToDTOs(gradeSidToAssessmentId)

        val output = filter(dbResult, microtaskNTOs)
        if (output.toDelete.isNotEmpty())
            utils.delete(output.toDelete.ids())

        if (output.toSave.isNotEmpty())
            // Each NTO to save is replaced by the DTO with the same server id. An NTO with no such
            // DTO is dropped, and a DTO whose serverId is null never matches.
            utils.insert(*output.toSave.mapNotNull { ntoItem ->
                microtaskDTOs.find { dtoItem -> dtoItem.serverId != null && dtoItem.serverId == ntoItem.id }
            }.toTypedArray())

        if (output.toUpdate.isNotEmpty())
            // Each update pair applies the web NTO onto the stored DTO through mutate.
            utils.update(*output.toUpdate.map { (nto, dto) -> dto.mutate(nto) }.toTypedArray())

        // Success is returned whenever the steps above finish.
        return Result.success(Unit)
    }

    // Maps each grade server id to the local id of its assessment; grades whose assessment is not stored are skipped.
    private fun getGradeSidToAssessmentId(
        webResult: List<StudentsRouteData.StudentResult>,
    ): Map<Long, Long> =
        webResult.fold(emptyList<Pair<Long, Long>>()) { result, studentResult ->
            result + studentResult.results.map { it.id to it.assessmentId }
        }.toMap().let { assessmentIdByGradeId ->
            getAssessments(assessmentIdByGradeId.values.toSet().toList()).mapNotNull {
                // Assessments without a server id cannot match a grade's assessmentId, so they are
                // left out.
                when (val serverId = it.serverId) {
                    null -> null
                    else -> serverId to it.id
                }
            }.toMap().let { localIdBySid ->
                assessmentIdByGradeId.mapNotNull { (gradeId, assessmentId) ->
                    localIdBySid[assessmentId]?.let { gradeId to it }
                }.toMap()
            }

        }

}
