/*
 * Deletes assessments on the server and then from the local database, gathering every failure.
 * Each pair with a server id triggers its own server delete. Pairs without one pass straight
 * through. Only ids whose server delete succeeded, or that never had a server id, are removed
 * locally, so a server failure keeps that row.
 */
package com.example.assessment_android_data_layer.actions

import com.example.assessment_android_data_layer.helpers.MultipleErrors
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.assessment_android_network_layer.data.toResult as responseToResult
import com.example.assessment_android_network_layer.helpers.toResult

// A local assessment id, and the local id paired with the server id (null when not on the server).
internal typealias ID = Long
internal typealias IDToSID = Pair<Long, Long?>

internal class DeleteAssessmentAction(
    private val serverDelete: suspend (AssessmentsRouteData.Requests.Delete) -> Result<AssessmentsRouteData.Responses.Delete>,
    private val databaseDelete: (List<ID>) -> Unit,
) {
    suspend fun act(idsToSids: List<IDToSID>): kotlin.Result<Unit> {
        val toBeDeleted = deleteIfGotServerId(idsToSids)

        val (idsWithoutError, errorsFromServerCall) = parse(toBeDeleted)

        // A database-delete failure is appended to the server errors; success leaves them
        // unchanged.
        val allErrors = { databaseDelete(idsWithoutError) }.toResult()
            .fold(
                { errorsFromServerCall },
                { errorsFromServerCall + it }
            )

        return if (allErrors.isNotEmpty()) {
            // One error is returned as is; two or more, such as a server error plus a database
            // error, are wrapped in MultipleErrors.
            val singleError = allErrors.singleOrNull()

            kotlin.Result.failure(singleError
                ?: MultipleErrors(allErrors))
        } else {
            kotlin.Result.success(Unit)
        }
    }

    // Entries without a server id only exist locally and need no server call.
    private suspend fun deleteIfGotServerId(ids: List<IDToSID>): List<Result<ID>> {
        // Server calls run one after another in list order.
        return ids.map { (id, sid) ->
            if (sid != null) {
                val request = AssessmentsRouteData.Requests.Delete(sid)
                val response = serverDelete(request)

                handleServerDelete(id, response)
            } else {
                kotlin.Result.success(id)
            }
        }
    }

    private fun parse(toBeDeleted: List<Result<ID>>): Pair<List<ID>, List<Throwable>> {
        // Splits the results in order: [success 1, failure e, success 3] yields ([1, 3], [e]).
        return toBeDeleted.fold(Pair<List<ID>, List<Throwable>>(emptyList(),
            emptyList())) { acc, next ->
            next.either(
                onSuccess = {
                    Pair(acc.first + it, acc.second)
                },
                onFailure = {
                    Pair(acc.first, acc.second + it)
                })
        }
    }

    private fun handleServerDelete(
        id: ID,
        res: Result<AssessmentsRouteData.Responses.Delete>,
    ): kotlin.Result<ID> = res.either({
        // A received response is itself converted to a result, so it can still fail this id; on
        // success the local id is kept, not the response.
        it.responseToResult().either({ kotlin.Result.success(id) }, { f ->
            kotlin.Result.failure<ID>(f)
        })

    }, { kotlin.Result.failure(it) })
}
