/*
 * Exposes the four student endpoints of StudentsApiInterface as suspend calls returning Result,
 * each routed through the inherited ifToken helper, which hands over the token that every api call
 * takes first.
 */
package com.example.assessment_android_network_layer.implementations

import com.example.assessment_android_network_layer.data.StudentsRouteData
import com.example.assessment_android_network_layer.interfaces.StudentsApiInterface
import kotlin.Result
import kotlin.reflect.KMutableProperty0

/**
 * tokenRef points at a nullable String property owned elsewhere, so ApiRoute works on that
 * property itself.
 */
class StudentsApiRoute(
    api: StudentsApiInterface,
    tokenRef: KMutableProperty0<String?>,
) : ApiRoute<StudentsApiInterface>(
    api,
    tokenRef
) {

    /**
     * The token lambda returns an inner block, so the api call runs only when ifToken invokes that
     * block.
     */
    suspend fun getStudents(): Result<StudentsRouteData.Responses.Get> = ifToken { token ->
        { api.getStudents(token) }
    }

    suspend fun addStudent(body: StudentsRouteData.Requests.Add): Result<StudentsRouteData.Responses.Add> =
        ifToken { token ->
            { api.addStudent(token, body) }
        }

    suspend fun removeStudent(body: StudentsRouteData.Requests.Remove): Result<StudentsRouteData.Responses.Remove> =
        ifToken { token ->
            { api.removeStudent(token, body) }
        }

    suspend fun getStudentsResults(body: StudentsRouteData.Requests.Results): Result<StudentsRouteData.Responses.Results> =
        ifToken { token ->
            { api.studentsResults(token, body) }
        }

}
