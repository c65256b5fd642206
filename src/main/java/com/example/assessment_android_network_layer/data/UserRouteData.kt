/*
 * Holds the JSON bodies sent to the user routes, the parsed replies, and the profile and school
 * models those replies carry. Where a JSON key differs from the Kotlin name, @SerializedName maps
 * it. Each reply class implements Response<T> with status, version read from "vs" and message read
 * from "msg". Each reply also computes data from its own fields, so a caller checks status and
 * then reads data, which is null when the payload fields are missing.
 */
package com.example.assessment_android_network_layer.data

import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.google.gson.annotations.SerializedName

class UserRouteData {

    /**
     * Request bodies sent as JSON; only Edit and ChangeUsername rename their keys.
     */
    class Requests {
        data class Login(val username: String, val password: String)
        data class PasswordReset(val email: String)
        data class Edit(
            @SerializedName("edit_address")
            val address: String,
            @SerializedName("edit_address2")
            val address2: String
        )
        data class ChangeUsername(
            @SerializedName("new_username")
            val newUsername: String
        )
        data class ChangePassword(
            val password: String,
            val confirmation: String
        )
    }

    /**
     * The replies differ only in the payload fields they add and in how data is built from them.
     */
    class Responses {
        class Login(
            @SerializedName("auth_token")
            val token: String?,
            val profile: Profile?,
            override val status: ResponseStatus,
            @SerializedName("vs")
            override val version: String = "",
            @SerializedName("msg")
            override val message: String? = null
        ) : Response<Pair<String, Profile>> {
            /**
             * The pair is built only when both fields are present; a reply with "auth_token" but
             * no "profile" gives null data rather than a partial pair.
             */
            override val data get() = if (token == null || profile == null) null else Pair(token, profile)
        }
        class ChangeUsername(
            @SerializedName("updated_username")
            val updatedUsername: String?,
            override val status: ResponseStatus,
            @SerializedName("vs")
            override val version: String = "",
            @SerializedName("msg")
            override val message: String? = null
        ) : Response<String> {
            /**
             * Passes "updated_username" through unchanged, so data is null whenever the server
             * omits it.
             */
            override val data: String? get() = updatedUsername
        }
        class ChangePassword(
            override val status: ResponseStatus,
            @SerializedName("vs")
            override val version: String = "",
            @SerializedName("msg")
            override val message: String? = null
        ) : Response<Unit> {
            /**
             * There is no payload, so data is always Unit and only status and message carry the
             * outcome.
             */
            override val data get() = Unit
        }
        class PasswordReset(
            override val status: ResponseStatus,
            @SerializedName("vs")
            override val version: String = "",
            @SerializedName("msg")
            override val message: String? = null
        ) : Response<Unit> {
            override val data get() = Unit
        }
        class ProfileEdit(
            val profile: Profile?,
            override val status: ResponseStatus,
            @SerializedName("vs")
            override val version: String = "",
            @SerializedName("msg")
            override val message: String? = null
        ) : Response<List<Profile>> {
            /**
             * Wraps the single profile in a one-element list, or gives null when it is absent, to
             * fit the List<Profile> type argument.
             */
            override val data: List<Profile>? get() = profile?.let { listOf(it) }
        }
        class GetProfile(
            val profile: Profile?,
            override val status: ResponseStatus,
            @SerializedName("vs")
            override val version: String = "",
            @SerializedName("msg")
            override val message: String? = null
        ) : Response<List<Profile>> {
            /**
             * Same wrapping as ProfileEdit: a present profile gives a list of size one, an absent
             * one gives null.
             */
            override val data: List<Profile>? get() = profile?.let { listOf(it) }
        }
        class GetInfo(
            @SerializedName("vs_required")
            val versionRequired: String,
            override val status: ResponseStatus,
            @SerializedName("vs")
            override val version: String = "",
            @SerializedName("msg")
            override val message: String? = null
        ) : Response<String> {
            /**
             * versionRequired is declared non-null, so data is non-null here, unlike the other
             * replies.
             */
            override val data: String get() = versionRequired
        }
    }

    /**
     * id satisfies Identifiable<Long>; fbid and flags are nullable lists, but schools is not.
     */
    class Profile(
        override val id: Long,
        val loginUsername: String,
        val firstName: String,
        val lastName: String,
        val avatar: String,
        val email: String,
        val phone: String,
        @SerializedName("phone_student")
        val phoneStudent: String,
        val address: String,
        val address2: String,
        val city: String,
        val state: String,
        val zip: String,
        val country: String,
        val credentials: String,
        val description: String,
        val fbid: List<String>?,
        val lang: String,
        @SerializedName("account_flags")
        val flags: List<String>?,
        val schools: List<School>,
        @SerializedName("bravera_status")
        val braveraStatus: String
    ) : Identifiable<Long>

    /**
     * Identified by its Long id through Identifiable, like Profile.
     */
    class School(
        override val id: Long,
        val name: String
    ) : Identifiable<Long>

}
