/*
 * Retrofit interface with a single GET that fetches rubrics, sending the caller's token as the
 * X-Auth-Token header.
 */
package com.example.assessment_android_network_layer.interfaces

import com.example.assessment_android_network_layer.data.RubricsRouteData
import retrofit2.http.GET
import retrofit2.http.Header

interface RubricsApiInterface {
    @GET("/api-instructor/v1/rubrics")
    suspend fun getRubrics(
        @Header("X-Auth-Token") token: String
    ): RubricsRouteData.Responses.Rubrics
}
