/*
 * Wraps each assessment endpoint of AssessmentsApiInterface in a suspend function returning a
 * Result. Each method gives the inherited ifToken a lambda whose request block calls the matching
 * api method with the token first and any request body second.
 */
package com.example.assessment_android_network_layer.implementations

import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.assessment_android_network_layer.interfaces.AssessmentsApiInterface
import kotlin.reflect.KMutableProperty0

// Each call hands ifToken a function that takes the current token and builds the suspend request.
class AssessmentsApiRoute(
    api: AssessmentsApiInterface,
    tokenRef: KMutableProperty0<String?>,
) :
    ApiRoute<AssessmentsApiInterface>(api, tokenRef) {
    /**
     * The outer braces form the token-taking function and the inner braces form the suspend
     * request; inside it, it is the token.
     */
    suspend fun addAssessment(body: AssessmentsRouteData.Requests.Add): Result<AssessmentsRouteData.Responses.Add> =
        ifToken { { api.addAssessment(it, body) } }

    suspend fun updateAssessment(body: AssessmentsRouteData.Requests.Update): Result<AssessmentsRouteData.Responses.Update> =
        ifToken { { api.updateAssessment(it, body) } }

    /**
     * The response is turned into raw bytes inside the request block, so this conversion runs as
     * part of the request that ifToken handles.
     */
    suspend fun reportAssessment(body: AssessmentsRouteData.Requests.GetReport): Result<ByteArray> =
        ifToken { { api.reportAssessment(it, body).bytes() } }

    suspend fun deleteAssessment(body: AssessmentsRouteData.Requests.Delete): Result<AssessmentsRouteData.Responses.Delete> =
        ifToken { { api.deleteAssessment(it, body) } }

    /**
     * This call takes no body, so the token is its only argument.
     */
    suspend fun getAssessments(): Result<AssessmentsRouteData.Responses.Get> =
        ifToken { { api.getAssessments(it) } }

    suspend fun addStudents(body: AssessmentsRouteData.Requests.AddStudents): Result<AssessmentsRouteData.Responses.AddStudents> =
        ifToken { { api.addStudents(it, body) } }

    suspend fun removeStudents(body: AssessmentsRouteData.Requests.RemoveStudents): Result<AssessmentsRouteData.Responses.RemoveStudents> =
        ifToken { { api.removeStudents(it, body) } }

    suspend fun saveGrades(body: AssessmentsRouteData.Requests.SaveGrades): Result<AssessmentsRouteData.Responses.SaveGrades> =
        ifToken { { api.saveGrades(it, body) } }
}
