/*
 * Keeps a sign-in session in stored preferences and in the mutable token and instructor-id
 * properties, which successful sign-ins fill together and logout empties together. Signing in
 * sends a login request, unwraps both the transport result and the response's own result, then
 * saves the credentials and sets both properties. Auto sign-in makes no request and restores the
 * properties from saved preferences when all four fields are present. Password reset only forwards
 * the email and changes no stored state.
 */
package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_network_layer.data.UserRouteData
import com.example.assessment_android_network_layer.data.toResult
import com.example.assessment_android_network_layer.helpers.Errors
import com.example.assessment_android_network_layer.implementations.AppApi
import kotlin.reflect.KMutableProperty0

/**
 * The request functions and token property default to AppApi but can be replaced by passing
 * others; the instructor-id property has no default and must always be supplied.
 */
class AuthService(
    private val prefs: PreferencesService,
    private val request: suspend (UserRouteData.Requests.Login) -> Result<UserRouteData.Responses.Login> = AppApi.user::login,
    private val resetRequest: suspend (UserRouteData.Requests.PasswordReset) -> Result<UserRouteData.Responses.PasswordReset> = AppApi.user::passwordReset,
    private val tokenRef: KMutableProperty0<String?> = AppApi::token,
    private val instructorIdRef: KMutableProperty0<Long?>
) {
    /**
     * Counts as signed in only when all four stored fields are non-null, as checked by
     * notNullable.
     */
    fun isAuth() = prefs.get().notNullable != null

    /**
     * A failure in either layer, the request itself or the response converted by toResult, is
     * returned unchanged and nothing is saved or set.
     */
    suspend fun signin(login: String, password: String): Result<NotNullableUserPreferences> =
        request(UserRouteData.Requests.Login(username = login, password = password))
            .either({ res ->
                res.toResult().either({
                    Result.success(handleCompleteLoginResponse(login, password, it))
                }) { Result.failure(it) }
            }) { Result.failure(it) }

    suspend fun resetPassword(email: String): Result<Unit> =
        resetRequest(UserRouteData.Requests.PasswordReset(email)).either({ it.toResult() }) { Result.failure(it) }

    /**
     * The stored token is reused without asking the server.
     */
    fun autoSignin(): Result<NotNullableUserPreferences> = when (val p = prefs.get().notNullable) {
        null -> Result.failure(Errors.Unauthenticated)
        else -> Result.success(p).also {
            setRefs(p.authToken, p.instructorId)
        }
    }

    /**
     * Empties the same preferences and both properties that signin and autoSignin fill.
     */
    fun logout() {
        prefs.clear()
        tokenRef.set(null)
        instructorIdRef.set(null)
    }

    /**
     * The pair's first value is the token and its second the profile whose id becomes
     * instructorId; preferences are saved before both properties are set.
     */
    internal fun handleCompleteLoginResponse(
        login: String,
        password: String,
        res: Pair<String, UserRouteData.Profile>
    ) = NotNullableUserPreferences(
        login = login,
        password = password,
        instructorId = res.second.id,
        authToken = res.first
    ).also {
        prefs.save(it)
        setRefs(res.first, res.second.id)
    }

    private fun setRefs(token: String, instructorId: Long) {
        tokenRef.set(token)
        instructorIdRef.set(instructorId)
    }

    data class NullableUserPreferences(
        override val login: String?,
        override val password: String?,
        override val instructorId: Long?,
        override val authToken: String?
    ) : UserPreferenceFields {
        /**
         * One null field, such as a missing token, gives null, which isAuth and autoSignin treat
         * as signed out.
         */
        val notNullable
            get() : NotNullableUserPreferences? {
                return when {
                    login != null && password != null && instructorId != null && authToken != null -> NotNullableUserPreferences(
                        login,
                        password,
                        instructorId,
                        authToken
                    )
                    else -> null
                }
            }

        // Equal to any UserPreferenceFields holding the same values
        override fun equals(other: Any?): Boolean = when (other) {
            is UserPreferenceFields -> listOf(
                login == other.login,
                password == other.password,
                instructorId == other.instructorId,
                authToken == other.authToken
            ).all { it }
            else -> super.equals(other)
        }

        // The same values hash alike in both preference classes, as equals compares them.
        override fun hashCode(): Int = listOf(login, password, instructorId, authToken).hashCode()
    }

    /**
     * The form returned by a successful sign-in or restore, with every field required.
     */
    data class NotNullableUserPreferences(
        override val login: String,
        override val password: String,
        override val instructorId: Long,
        override val authToken: String
    ) : UserPreferenceFields {
        // Equal to any UserPreferenceFields holding the same values
        override fun equals(other: Any?): Boolean = when (other) {
            is UserPreferenceFields -> listOf(
                login == other.login,
                password == other.password,
                instructorId == other.instructorId,
                authToken == other.authToken
            ).all { it }
            else -> super.equals(other)
        }

        // The same values hash alike in both preference classes, as equals compares them.
        override fun hashCode(): Int = listOf(login, password, instructorId, authToken).hashCode()
    }
}
