package com.example.assessment_android_data_layer.synchronizer_realizations

import com.example.assessment_android_data_layer.base.SynchronizerRealization
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_network_layer.interfaces.first
import com.example.room_test.entity_utils.EntityUtils
import kotlinx.coroutines.CoroutineScope

class MicrotaskGradeSynchronizerRealization(
    override val scope: CoroutineScope,
    override val utils: EntityUtils<MicrotaskGradeDTO>,
    override val syncer: MicrotaskGradeServerUpdater,
    private val getAssessments: suspend (List<Long>) -> List<AssessmentDTO>
) : SynchronizerRealization<MicrotaskGradeDTO, MicrotaskGradeServerUpdater> {

    /**
     * Assessment server ids must be set before syncing because the update is sent with them.
     * Grades dropped along the way are never written back, so they keep is_synced = 0 and are
     * picked up on a later run.
     */
    override suspend fun synchronize(): Result<Unit> {
        val notSynchronized = getNotSynchronized()
        val altered = setAssessmentServerIds(notSynchronized)
        return updateDB(sync(altered))
    }

    private fun getNotSynchronized(): List<MicrotaskGradeDTO> =
        utils.get("is_synced = 0")

    /**
     * Sync the MicrotaskGradeDTO passed in to server
     */
    suspend fun sync(dtos: List<MicrotaskGradeDTO>): List<MicrotaskGradeDTO> =
        process(dtos, syncer.update(dtos))

    /**
     * A thrown update becomes a failed Result instead of escaping synchronize.
     */
    fun updateDB(dtos: List<MicrotaskGradeDTO>): Result<Unit> =
        runCatching { utils.update(*dtos.toTypedArray()) }

    /**
     * Sets the server id of each grade's assessment; grades whose assessment has no server id are left out
     */
    internal suspend fun setAssessmentServerIds(dtos: List<MicrotaskGradeDTO>) : List<MicrotaskGradeDTO> {
        // Grades without an assessment id are left out, and a repeated id keeps only its last
        // assessment id.
        val gradeIdToAssessmentId = dtos.mapNotNull {
            it.assessmentId?.let { assessmentId -> it.id to assessmentId }
        }.toMap()
        // Each assessment is fetched once, however many grades share it.
        val assessmentServerIds = getAssessments(gradeIdToAssessmentId.values.toSet().toList())
            .mapNotNull { a -> a.serverId?.let{ Pair(a.id, it) } }
            .toMap()
        return gradeIdToAssessmentId.mapNotNull { (id, assessmentId) ->
            assessmentServerIds[assessmentId]?.let { serverId ->
                dtos.first(id)?.mutate(assessmentSid = serverId)
            }
        }
    }

    companion object {
        /**
         * Process the result from sync by mapping the server ids back onto the originals
         */
        fun process(
            dtos: List<MicrotaskGradeDTO>,
            responses: Map<Long, Result<List<Result<Pair<Long, Long>>>>>
        ): List<MicrotaskGradeDTO> {
            // LinkedHashMap keeps the groups, and so the returned list, in the order their
            // assessments first appear in dtos. Grouped by the server assessment id, the key of
            // the responses.
            val byAssessment = LinkedHashMap<Long, List<MicrotaskGradeDTO>>()
            for (dto in dtos) {
                dto.assessmentSid?.let { assessmentId ->
                    byAssessment[assessmentId] = (byAssessment[assessmentId] ?: emptyList()) + dto
                }
            }
            return byAssessment.map { (assessmentId, originals) ->
                val response = responses[assessmentId]
                if (response != null && response.isSuccess)
                    // In each pair, first is the local grade id and second is the server id.
                    // Failed items and ids matching no original are skipped.
                    response.either(
                        { ntos ->
                            ntos.mapNotNull { nto ->
                                nto.either(
                                    { pair ->
                                        originals.firstOrNull { o ->
                                            o.id == pair.first
                                        }
                                            ?.let { setServerId(it, pair.second) }
                                    },
                                    { null }
                                )
                            }
                        },
                        { emptyList() }
                    )
                else emptyList()
            }.fold(emptyList()) { all, part -> all + part }
        }

        /**
         * Returns a copy of the grade with the given server id, marked as synced
         */
        internal fun setServerId(dto: MicrotaskGradeDTO, serverId: Long): MicrotaskGradeDTO {
            return MicrotaskGradeDTO(
                dto.id,
                serverId,
                true,
                dto.lastUpdate,
                dto.assessmentId,
                dto.assessmentSid,
                dto.gradeId,
                dto.microtaskId,
                dto.studentId
            )
        }
    }
}
