/*
 * An in-memory implementation of the user API checks logins against credentials held in the
 * companion object and answers profile requests with one fixed profile. login compares the request
 * with those credentials. On a match it returns a constant token together with the profile built
 * by getProfile, so both routes describe the same user. The user's id is created once, when the
 * companion object is initialised, so it stays the same across calls and across instances for the
 * life of the process. getProfile ignores its token, so any token yields that profile.
 */
package com.example.assessment_android_network_layer.mocks

import com.example.assessment_android_network_layer.data.ResponseStatus
import com.example.assessment_android_network_layer.data.UserRouteData.Profile
import com.example.assessment_android_network_layer.data.UserRouteData.Requests
import com.example.assessment_android_network_layer.data.UserRouteData.Responses
import com.example.assessment_android_network_layer.data.UserRouteData.School
import com.example.assessment_android_network_layer.interfaces.UserApiInterface
import java.util.UUID

class MockUserApi : UserApiInterface {

    companion object {
        /**
         * The upper 64 bits of a random UUID, computed once per process, so every Profile returned
         * carries this same id.
         */
        val userId = UUID.randomUUID().mostSignificantBits
        /**
         * Callers outside the class can read the expected username and password, but only code
         * inside the class can reassign them.
         */
        var login = "foo"
            private set;
        var passowrd = "bar"
            private set
    }

    override suspend fun login(userData: Requests.Login): Responses.Login {
        // Both the username and the password must equal the stored values exactly. Either mismatch
        // returns ERROR with a null token and a null profile.
        return if (login != userData.username || passowrd != userData.password) {
            Responses.Login(
                null,
                null,
                ResponseStatus.ERROR,
                "",
                message = "bad credentials"
            )
        } else {
            // A successful login returns the same constant token and the same profile every time,
            // because getProfile does not use its argument.
            Responses.Login(
                "123",
                getProfile("foo").profile,
                ResponseStatus.SUCCESS
            )

        }
    }

    override suspend fun passwordReset(resetBody: Requests.PasswordReset): Responses.PasswordReset {
        TODO("not implemented")
    }

    override suspend fun getInfo(): Responses.GetInfo {
        TODO("not implemented")
    }

    override suspend fun getProfile(token: String): Responses.GetProfile {
        // Each call builds a new Profile whose id is userId and whose other fields are constants,
        // including one school with id 1.
        return Responses.GetProfile(
            profile = Profile(
                id = userId,
                loginUsername = "mister_foo",
                firstName = "Foo",
                lastName = "Smit",
                avatar = "https://fuck.you.com",
                email = "foo@lorem.com",
                phone = "911",
                phoneStudent = "112",
                address = "not your problem",
                address2 = "not your problem too",
                city = "Chelyabinsk",
                state = "Che",
                zip = "123123",
                country = "Zimbabve",
                credentials = "Exp guy",
                description = "idk",
                fbid = listOf(),
                lang = "RU",
                flags = listOf(),
                schools = listOf(School(1L, "Yee")),
                braveraStatus = "bravera status"
            ), ResponseStatus.SUCCESS
        )
    }

    override suspend fun profileEdit(
        token: String,
        editBody: Requests.Edit
    ): Responses.ProfileEdit {
        TODO("not implemented")
    }

    override suspend fun changeUsername(
        token: String,
        changeUsernameBody: Requests.ChangeUsername
    ): Responses.ChangeUsername {
        TODO("not implemented")
    }

    override suspend fun changePassword(
        token: String,
        changePasswordBody: Requests.ChangePassword
    ): Responses.ChangePassword {
        TODO("not implemented")
    }
}
