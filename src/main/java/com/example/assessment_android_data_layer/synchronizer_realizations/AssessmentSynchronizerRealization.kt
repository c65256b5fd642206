/*
 * Sends locally unsynced assessments to a server and writes the server's answers back into the
 * local store. synchronize runs three steps in order. First it reads rows with is_synced = 0. Then
 * it sends rows without a serverId through syncer.add and the rest through syncer.update. Finally
 * it merges each successful response into its DTO and updates those rows in one batch. Responses
 * are keyed by local id, and failed ones are printed and dropped, so their rows stay unsynced for
 * a later run.
 */
package com.example.assessment_android_data_layer.synchronizer_realizations

import com.example.assessment_android_data_layer.base.SynchronizerRealization
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_data_layer.helpers.getPair
import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.assessment_android_network_layer.data.Response
import com.example.assessment_android_network_layer.data.toResult
import com.example.room_test.UnixTime
import com.example.room_test.entity_utils.EntityUtils

import kotlinx.coroutines.CoroutineScope

class AssessmentSynchronizerRealization(
    override val scope: CoroutineScope,
    override val utils: EntityUtils<AssessmentDTO>,
    override val syncer: AssessmentServerAdder
) :
    SynchronizerRealization<AssessmentDTO, AssessmentServerAdder> {
    /**
     * Per-request errors never fail this Result; they only shrink the list that updateDB writes.
     */
    override suspend fun synchronize(): Result<Unit> {
        val notSynchronized = getNotSynchronized()
        val synchronized = sync(notSynchronized)
        return updateDB(synchronized)
    }

    fun getNotSynchronized() = utils.get("is_synced = 0")


    suspend fun sync(dtos: List<AssessmentDTO>): List<AssessmentDTO> {
        val(toAdd,toUpdate) = sortForAddAndUpdate(dtos)
        val addResponses = syncer.add(toAdd)
        val updateResponses = syncer.update(toUpdate)
        return process(dtos, parse(addResponses), parse(updateResponses))
    }

    /**
     * runCatching turns any exception from the batch update into Result.failure; an empty list
     * calls update with no arguments.
     */
    fun updateDB(dtos: List<AssessmentDTO>): Result<Unit> = runCatching {
        utils.update(*dtos.toTypedArray())
    }


    companion object{

        fun process(
            dtos: List<AssessmentDTO>,
            addResponses: Map<Long, Assessment>,
            updateResponses: Map<Long, Assessment>
        ) = dtos.mapNotNull {
            val added = addResponses[it.id]
            val updated = updateResponses[it.id]
            // An add response wins over an update response for the same id, and DTOs with neither
            // are dropped; for ids 1, 2 and 3 with responses only for 1 and 3, two merged DTOs
            // come back.
            when {
                added != null -> merge(it, added)
                updated != null -> merge(it, updated)
                else -> null
            }
        }



        /**
         * Each entry becomes a (localId, Assessment) pair or null, and nulls are discarded, so a
         * failed request or a response lacking an assessment simply has no key.
         */
        fun <T : Response<Assessment>> parse(webResponses: Map<Long,Result<T>>): Map<Long, Assessment> = mapOf(*webResponses.mapNotNull {
            ( parse(it.value,it.key).either({it},{
                System.out.print(it.message) //TODO Add logger
                null
            }))
        }.toTypedArray())

        private fun <T: Response<Assessment>> parse(
            webResponse:Result<T>, localID:Long) =
            webResponse.either({
                it.toResult().getPair().let {(assessment,exception)->
                    if (assessment != null) {
                        Result.success(Pair(localID,assessment))
                    } else {
                        // With neither an assessment nor an exception, the failure message is
                        // empty.
                        Result.failure(Throwable(exception?.toString() ?: ""))
                    }
                }
            }, {Result.failure(it)})

        /**
         * The server supplies serverId, date, schooldId and rubricId; other local fields are
         * kept.
         */
        private fun merge(source:AssessmentDTO, apiData:Assessment): AssessmentDTO {
            // Setting isSynced to true keeps the row out of the is_synced = 0 query on the next
            // run.
            return AssessmentDTO(
                id = source.id,
                serverId = apiData.id,
                date = UnixTime(apiData.date),
                isSynced = true,
                schooldId = apiData.schoolId,
                instructorId = source.instructorId,
                rubricId = apiData.rubricsId,
                studentIds = source.studentIds,
                microtaskGrades = source.microtaskGrades
            )
        }

        /**
         * Input order is kept within each list; serverIds [null, 7, null] give two adds and one
         * update.
         */
        fun sortForAddAndUpdate(assessments: List<AssessmentDTO>): Pair<List<AssessmentDTO>, List<AssessmentDTO>> =
            assessments.fold(Pair(listOf<AssessmentDTO>(), listOf<AssessmentDTO>())) { acc, dto ->
                if (dto.serverId == null) {
                    Pair(acc.first + dto, acc.second)
                } else {
                    Pair(acc.first, acc.second + dto)
                }
            }
    }
}

typealias Assessment = AssessmentsRouteData.Assessment
