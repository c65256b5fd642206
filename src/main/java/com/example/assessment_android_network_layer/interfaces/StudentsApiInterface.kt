/*
 * Retrofit interface for the instructor student endpoints: add, list, remove and fetch results.
 * Each call sends the caller's token as the X-Auth-Token header. Each POST serialises a
 * StudentsRouteData request object as the JSON body and returns the matching response type.
 */
package com.example.assessment_android_network_layer.interfaces

import com.example.assessment_android_network_layer.data.StudentsRouteData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface StudentsApiInterface {
    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/students/add")
    suspend fun addStudent(
        @Header("X-Auth-Token") token: String,
        @Body studentData: StudentsRouteData.Requests.Add
    ): StudentsRouteData.Responses.Add

    @GET("/api-instructor/v1/students")
    suspend fun getStudents(
        @Header("X-Auth-Token") token: String
    ): StudentsRouteData.Responses.Get

    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/students/remove")
    suspend fun removeStudent(
        @Header("X-Auth-Token") token: String,
        @Body jsonObj: StudentsRouteData.Requests.Remove
    ): StudentsRouteData.Responses.Remove

    /**
     * Results is fetched with a POST, so its request parameters travel in the JSON body rather
     * than in the query string.
     */
    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/students/results")
    suspend fun studentsResults(
        @Header("X-Auth-Token") token: String,
        @Body toJson: StudentsRouteData.Requests.Results
    ): StudentsRouteData.Responses.Results
}
