/*
 * Sends assessment DTOs to the server through the assessments API, either as new entries or as
 * updates to entries that already have a server id. Each DTO becomes a request, all requests run
 * at once in the shared scope and are awaited in list order, and each result is keyed by the DTO's
 * local id.
 */
package com.example.assessment_android_data_layer.synchronizer_realizations

import com.example.assessment_android_data_layer.base.ServerAdder
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.assessment_android_network_layer.implementations.AssessmentsApiRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class AssessmentServerAdder(
    private val api: AssessmentsApiRoute,
    override val scope: CoroutineScope
) : ServerAdder<List<AssessmentDTO>, AssessmentsRouteData.Responses.Update, AssessmentsRouteData.Responses.Add>
{
    override suspend fun add(data: List<AssessmentDTO>): Map<Long, Result<AssessmentsRouteData.Responses.Add>> {
        val req = data.map { parseForAdding(it) }
        // Every async call starts before the first await, so the calls overlap, and awaiting in
        // list order keeps res aligned with data.
        val res = req.map {
            scope.async { api.addAssessment(it) }
        }.map { it.await() }

        // Pairing by position relies on that order. If two entries share id, the later result
        // replaces the earlier one.
        return data.zip(res).associate { it.first.id to it.second }
    }

    override suspend fun update(data: List<AssessmentDTO>): Map<Long, Result<AssessmentsRouteData.Responses.Update>> {
        // DTOs without a serverId are skipped and get no entry in the returned map; for example,
        // three DTOs with one lacking a serverId give two requests and two entries.
        val req = data.mapNotNull { it.serverId?.let { sID -> parseForUpdating(sID, it) } }
        val res = req.map {
            scope.async { api.updateAssessment(it) }
        }.map { it.await() }

        // Only entries with a server id were sent, so pair the results with those.
        return data.filter { it.serverId != null }.zip(res).associate { it.first.id to it.second }
    }

    private fun parseForAdding(data: AssessmentDTO): AssessmentsRouteData.Requests.Add =
        AssessmentsRouteData.Requests.Add(data.date.long,
                    data.schooldId, data.rubricId, data.studentIds)

    private fun parseForUpdating(serverId: Long, data: AssessmentDTO): AssessmentsRouteData.Requests.Update =
        AssessmentsRouteData.Requests.Update(serverId, data.date.long,
            data.schooldId, data.rubricId, data.studentIds)
}
