/*
 * Sends microtask grades to the server as one save request per assessment and reports the outcome
 * for each assessment. update first groups the DTOs with parseForUpdating, then launches every
 * request at once in the supplied scope and awaits them in order. Each response goes through
 * handler, which turns a transport or response error into a failed Result and otherwise maps each
 * grade result through toResult. The returned map is keyed by assessment id.
 */
package com.example.assessment_android_data_layer.synchronizer_realizations

import com.example.assessment_android_data_layer.base.ServerUpdater
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.helpers.getPair
import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.assessment_android_network_layer.data.AssessmentsRouteData.Requests.SaveGrades
import com.example.assessment_android_network_layer.data.AssessmentsRouteData.Responses.SaveGrades.GradeResult
import com.example.assessment_android_network_layer.data.toResult
import com.example.assessment_android_network_layer.implementations.AssessmentsApiRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class MicrotaskGradeServerUpdater(
	private val api: AssessmentsApiRoute,
	override val scope: CoroutineScope
) : ServerUpdater<List<MicrotaskGradeDTO>, List<Result<Pair<Long, Long>>>> {

	override suspend fun update(data: List<MicrotaskGradeDTO>): Map<Long, Result<List<Result<Pair<Long, Long>>>>> {
		val saves = parseForUpdating(data)

		val tasks = saves.map {
			scope.async { api.saveGrades(it) }
		}

		// Awaiting in list order keeps responses aligned with saves for the zip below.
		val responses = tasks.map { it.await() }

		// Keys are unique because parseForUpdating merges grades of the same assessment into one
		// request.
		return mapOf(*(saves zip responses).map { (save, response) ->
			save.assessmentId to handler(response.getPair())
		}.toTypedArray())
	}

	// Groups the grades into one save request per assessment
	private fun parseForUpdating(dtos: List<MicrotaskGradeDTO>): List<SaveGrades> {
		var saves = listOf<SaveGrades>()

		for (dto in dtos) {
			val save = saves.firstOrNull { it.assessmentId == dto.assessmentSid }
			val assessmentId = dto.assessmentSid

			when {
				save != null -> {
					// The merged request is removed and re-appended, so it moves to the end; DTOs
					// for assessments A, B, A yield requests [B, A].
					saves = saves.filter { it.assessmentId != save.assessmentId } + SaveGrades(
						assessmentId = save.assessmentId,
						results = save.results + dto.parse()
					)
				}
				// A DTO with a null assessmentSid matches no request and falls through both
				// branches, so it is dropped.
				assessmentId != null -> {
					saves += SaveGrades(
						assessmentId = assessmentId,
						results = listOf(dto.parse())
					)
				}
			}
		}

		return saves
	}

	private fun MicrotaskGradeDTO.parse() =
		SaveGrades.Result(id, studentId, microtaskId, gradeId, lastUpdate.long)

	val handler:
				(Pair<AssessmentsRouteData.Responses.SaveGrades?, Throwable?>) ->
				Result<List<Result<Pair<Long, Long>>>> =
		{ (result, error) ->
			if (result != null) {
				val (gradeResults, responseError) = result.toResult().getPair()

				if (gradeResults != null)
					// Even when the request succeeds, each grade result can still fail on its own.
					Result.success(gradeResults.map(toResult))
				else
					Result.failure(Throwable(responseError?.message ?: ""))
			} else
				Result.failure(Throwable(error?.message ?: ""))
		}

	/**
	 * A grade result with no message succeeds as the pair of its local id and server id; otherwise
	 * its message becomes the failure.
	 */
	private val toResult: (GradeResult) -> Result<Pair<Long, Long>> =
		{
			if (it.message == null) Result.success(it.localId to it.id)
			else Result.failure(Exception(it.message))
		}

}
