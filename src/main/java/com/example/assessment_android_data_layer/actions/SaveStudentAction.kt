/*
 * Sends each student to the server in turn and turns every accepted response into a StudentDTO
 * tagged with the instructor id. The accepted students then go to local storage in one batch call.
 * Server failures and any local-insert failure are collected in one list and reported as a single
 * Result.
 */
package com.example.assessment_android_data_layer.actions

import com.example.assessment_android_data_layer.dto_convertible.toDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.helpers.MultipleErrors
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_network_layer.data.StudentsRouteData
import com.example.assessment_android_network_layer.data.toResult as toResponseResult
import com.example.assessment_android_network_layer.helpers.toResult

// Sends students to the server and stores the ones the server accepted locally.
class SaveStudentAction(
    private val serverAdd: suspend (StudentsRouteData.Requests.Add) -> Result<StudentsRouteData.Responses.Add>,
    private val instructorId: Long,
    private val databaseAdd: (List<StudentDTO>) -> Unit,
) {
    suspend fun act(data: List<StudentDTO>): Result<Unit> {
        // The database insert runs even when the server accepted no student, with an empty list.
        val (localData, errors) = addToServer(data)

        // Server errors and a failure of the local insert are reported together.
        val allErrors = { databaseAdd(localData) }.toResult()
            .exceptionOrNull()
            ?.let { errors + it }
            ?: errors

        // One error is returned as it is. Two or more are wrapped, so three rejected students give
        // a MultipleErrors holding three throwables.
        return if (allErrors.isEmpty()) Result.success(Unit)
        else Result.failure(allErrors.singleOrNull() ?: MultipleErrors(allErrors))
    }

    // Returns the students the server added and the errors of the ones it did not.
    private suspend fun addToServer(
        data: List<StudentDTO>
    ): Pair<List<StudentDTO>, List<Throwable>> {
        var localData: List<StudentDTO> = emptyList()
        var errors: List<Throwable> = emptyList()

        // Requests go out one at a time, and a rejected student does not stop the rest from being
        // sent.
        data.forEach { studentDTO ->
            val serverResult = serverAdd(StudentsRouteData.Requests.Add(studentDTO.email, studentDTO.logbookPass))
            serverResult.handleServerAdd(instructorId)
                .either(
                    { localData = localData + it },
                    { errors = errors + it }
                )
        }

        return localData to errors
    }

    /**
     * A failed request and a failed response conversion both pass through as failures. Only a full
     * success becomes a DTO.
     */
    private fun Result<StudentsRouteData.Responses.Add>.handleServerAdd(instructorId: Long): Result<StudentDTO> {
        return either(
            { it.toResponseResult() },
            { Result.failure(it) }
        ).either(
            { Result.success(it.toDTO(instructorId)) },
            { Result.failure(it) }
        )
    }
}
