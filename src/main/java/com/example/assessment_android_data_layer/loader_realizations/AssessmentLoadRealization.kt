/*
 * Brings the stored assessments in line with those fetched from the web. merge reads the current
 * instructor id, and the sync filter splits the two lists into records to delete, insert and
 * update. Each group that is not empty is then written through the entity utilities. With no
 * instructor id, nothing is written and an unauthenticated failure is returned.
 */
package com.example.assessment_android_data_layer.loader_realizations

import com.example.assessment_android_data_layer.base.LoaderRealization
import com.example.assessment_android_data_layer.dto_convertible.assessmentsToDTO
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.filters.SyncFilter
import com.example.assessment_android_data_layer.filters.invoke
import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.assessment_android_network_layer.helpers.Errors
import com.example.assessment_android_network_layer.interfaces.ids
import com.example.room_test.entity_utils.EntityUtils

import kotlin.reflect.KMutableProperty0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The instructor id comes through a property reference, so each merge reads its value at that
 * moment.
 */
open class AssessmentLoadRealization(
    private val instructorId: KMutableProperty0<Long?>,
    override val webLoad: suspend () -> Result<AssessmentsRouteData.Responses.Get>,
    override val utils: EntityUtils<AssessmentDTO>,
    override val filter: SyncFilter
) : LoaderRealization<AssessmentsRouteData.Assessment, AssessmentsRouteData.Responses.Get, AssessmentDTO, SyncFilter> {

    override val scope = CoroutineScope(Dispatchers.Default)

    override suspend fun merge(
        webResult: List<AssessmentsRouteData.Assessment>,
        dbResult: List<AssessmentDTO>
    ): Result<Unit> {
        instructorId.get()?.also { instructorId ->
            filter.invoke(dbResult, webResult).apply {
                // Deletes go by the ids of the filter's toDelete records.
                if (toDelete.isNotEmpty()) utils.delete(toDelete.ids())
                if (toSave.isNotEmpty()) {
                    // New web records become DTOs tagged with the instructor id, and an empty map
                    // is passed as their second argument.
                    utils.insert(
                        *toSave.assessmentsToDTO(
                            instructorId,
                            emptyMap()
                        ).toTypedArray()
                    )
                }
                if (toUpdate.isNotEmpty()) {
                    // Each pair is a web schema and its stored DTO; mutate applies the schema to
                    // the DTO before the update.
                    utils.update(
                        *toUpdate
                            .map { (schema, dto) -> dto.mutate(schema) }
                            .toTypedArray()
                    )
                }
            }
        } ?: return Result.failure(Errors.Unauthenticated)
        // Reached only when an instructor id was present.
        return Result.success(Unit)
    }

}
