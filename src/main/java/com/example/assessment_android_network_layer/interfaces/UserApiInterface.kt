/*
 * Retrofit interface for the instructor account endpoints: login, password reset, profile read and
 * edit, and username and password changes. Calls that act on an existing account take the token
 * and send it as the X-Auth-Token header. Login, passwordReset and getInfo send no token. Each
 * POST serialises a UserRouteData request object as JSON and returns the matching response type.
 */
package com.example.assessment_android_network_layer.interfaces

import com.example.assessment_android_network_layer.data.UserRouteData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserApiInterface {
    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/change_password")
    suspend fun changePassword(
        @Header("X-Auth-Token")
        token: String,
        @Body
        changePasswordBody: UserRouteData.Requests.ChangePassword
    ): UserRouteData.Responses.ChangePassword

    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/change_username")
    suspend fun changeUsername(
        @Header("X-Auth-Token")
        token: String,
        @Body
        changeUsernameBody: UserRouteData.Requests.ChangeUsername
    ): UserRouteData.Responses.ChangeUsername

    /**
     * Sends no X-Auth-Token header, so it works while no token is held.
     */
    @GET("/api-instructor/v1/info")
    suspend fun getInfo(): UserRouteData.Responses.GetInfo

    @GET("/api-instructor/v1/profile")
    suspend fun getProfile(
        @Header("X-Auth-Token")
        token: String
    ): UserRouteData.Responses.GetProfile


    /**
     * Takes only the body and sends no token header, so it can run before any token exists.
     */
    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/login")
    suspend fun login(
        @Body
        userData: UserRouteData.Requests.Login
    ): UserRouteData.Responses.Login

    /**
     * Sends no token header either, so a reset can be requested without an authenticated session.
     */
    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/password_reset")
    suspend fun passwordReset(
        @Body
        resetBody: UserRouteData.Requests.PasswordReset
    ): UserRouteData.Responses.PasswordReset

    @Headers("Content-Type: application/json")
    @POST("/api-instructor/v1/profile_edit")
    suspend fun profileEdit(
        @Header("X-Auth-Token")
        token: String,
        @Body
        editBody: UserRouteData.Requests.Edit
    ): UserRouteData.Responses.ProfileEdit

}
