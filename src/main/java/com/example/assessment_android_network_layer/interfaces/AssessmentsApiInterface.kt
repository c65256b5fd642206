/*
 * Retrofit interface for the instructor assessment endpoints. Each call takes the caller's token
 * and sends it as the X-Auth-Token header. Each POST serialises an AssessmentsRouteData request
 * object as the JSON body and converts the reply into the matching response type. The assessment
 * list is a plain GET with only the token. The report call returns the raw body instead of a
 * parsed object.
 */
package com.example.assessment_android_network_layer.interfaces

import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every path begins with a slash, so Retrofit resolves it against the host root of the base URL
 * and drops any path segment the base URL carries.
 */
interface AssessmentsApiInterface {
    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/assessments/add")
    suspend fun addAssessment(
        @Header("X-Auth-Token") token: String,
        @Body assessmentData: AssessmentsRouteData.Requests.Add
    ): AssessmentsRouteData.Responses.Add

    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/assessments/add_students")
    suspend fun addStudents(
        @Header("X-Auth-Token") token: String,
        @Body jsonObj: AssessmentsRouteData.Requests.AddStudents
    ): AssessmentsRouteData.Responses.AddStudents

    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/assessments/delete")
    suspend fun deleteAssessment(
        @Header("X-Auth-Token") token: String,
        @Body jsonObj: AssessmentsRouteData.Requests.Delete
    ): AssessmentsRouteData.Responses.Delete

    /**
     * This call has no body, so it declares no Content-Type header.
     */
    @GET("/api-instructor/v1/assessments")
    suspend fun getAssessments(
        @Header("X-Auth-Token") token: String
    ): AssessmentsRouteData.Responses.Get

    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/assessments/remove_students")
    suspend fun removeStudents(
        @Header("X-Auth-Token") token: String,
        @Body jsonObj: AssessmentsRouteData.Requests.RemoveStudents
    ): AssessmentsRouteData.Responses.RemoveStudents

    /**
     * The reply skips the JSON converter, so the caller reads the stream itself and must close the
     * ResponseBody to release the connection.
     */
    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/assessments/report")
    suspend fun reportAssessment(
        @Header("X-Auth-Token") token: String,
        @Body jsonObj: AssessmentsRouteData.Requests.GetReport,
    ): ResponseBody

    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/assessments/grade")
    suspend fun saveGrades(
        @Header("X-Auth-Token") token: String,
        @Body jsonObj: AssessmentsRouteData.Requests.SaveGrades
    ): AssessmentsRouteData.Responses.SaveGrades

    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/assessments/update")
    suspend fun updateAssessment(
        @Header("X-Auth-Token") token: String,
        @Body jsonData: AssessmentsRouteData.Requests.Update
    ): AssessmentsRouteData.Responses.Update
}
