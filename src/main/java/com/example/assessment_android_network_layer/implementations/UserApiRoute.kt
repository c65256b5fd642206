/*
 * Wraps the UserApiInterface calls in suspend functions that return a Result instead of the raw
 * response. Public routes put the call in a suspending lambda and convert it with toResult.
 * Protected routes go through the base ApiRoute's ifToken, which hands the stored token to the
 * call.
 */
package com.example.assessment_android_network_layer.implementations

import com.example.assessment_android_network_layer.data.UserRouteData
import com.example.assessment_android_network_layer.helpers.toResult
import com.example.assessment_android_network_layer.interfaces.UserApiInterface
import kotlin.reflect.KMutableProperty0

/**
 * tokenRef is a property reference, not a copied value, so the base class can read and set the
 * token property it points at.
 */
class UserApiRoute(
    api: UserApiInterface,
    tokenRef: KMutableProperty0<String?>
) : ApiRoute<UserApiInterface>(api, tokenRef) {

    /* ============================
     * PUBLIC ROUTES
     * ============================ */

    suspend fun login(
        body: UserRouteData.Requests.Login
    ): Result<UserRouteData.Responses.Login> = suspend {
        // The call is wrapped in a suspend lambda rather than run directly, so toResult gets the
        // call itself and not its response.
        api.login(body)
    }.toResult()

    suspend fun passwordReset(
        body: UserRouteData.Requests.PasswordReset
    ): Result<UserRouteData.Responses.PasswordReset> = suspend {
        api.passwordReset(body)
    }.toResult()

    /**
     * No token is passed here, unlike the protected routes below.
     */
    suspend fun getInfo(): Result<UserRouteData.Responses.GetInfo> = suspend {
        api.getInfo()
    }.toResult()

    /* ============================
     * PROTECTED ROUTES
     * ============================ */

    // ifToken hands the stored token to the block, which returns the suspending call to run
    suspend fun getProfile(): Result<UserRouteData.Responses.GetProfile> = ifToken {
        { api.getProfile(it) }
    }

    /**
     * The token comes first and the request body second, matching each protected interface
     * method's parameter order.
     */
    suspend fun profileEdit(
        body: UserRouteData.Requests.Edit
    ): Result<UserRouteData.Responses.ProfileEdit> = ifToken {
        { api.profileEdit(it, body) }
    }

    suspend fun changeUsername(
        body: UserRouteData.Requests.ChangeUsername
    ): Result<UserRouteData.Responses.ChangeUsername> = ifToken {
        { api.changeUsername(it, body) }
    }

    suspend fun changePassword(
        body: UserRouteData.Requests.ChangePassword
    ): Result<UserRouteData.Responses.ChangePassword> = ifToken {
        { api.changePassword(it, body) }
    }
}
