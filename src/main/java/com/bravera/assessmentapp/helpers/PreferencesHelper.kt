/*
 * Implements the data layer's preferences service by storing login, password, instructor id and
 * auth token in encrypted shared preferences. save and clear each handle all four keys in one
 * editor and return the result of the synchronous commit. get reads each key through a private
 * getter and returns a nullable preferences object, so any key that is missing comes back as null.
 */
package com.bravera.assessmentapp.helpers

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.example.assessment_android_data_layer.AuthService
import com.example.assessment_android_data_layer.PreferencesService

class PreferencesHelper(context: Context): PreferencesService {
    private val fileName = "assessment_preferences"
    /**
     * Both keys and values are encrypted, with a master key that is created in the Android
     * keystore on first use.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        fileName,
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * The constant names are the stored preference keys, so renaming one leaves data saved under
     * the old name unreachable.
     */
    private enum class Keys {
        Login,
        Password,
        InstructorId,
        AuthToken
    }

    override fun save(data: AuthService.NotNullableUserPreferences): Boolean {
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString(Keys.Login.name, data.login)
        editor.putString(Keys.Password.name, data.password)
        editor.putLong(Keys.InstructorId.name, data.instructorId)
        editor.putString(Keys.AuthToken.name, data.authToken)
        return editor.commit()
    }

    override fun get(): AuthService.NullableUserPreferences {
        return AuthService.NullableUserPreferences(
            login,
            password,
            instructorId,
            authToken
        )
    }

    override fun clear(): Boolean {
        val editor: SharedPreferences.Editor = prefs.edit()

        editor.remove(Keys.Login.name)
        editor.remove(Keys.Password.name)
        editor.remove(Keys.InstructorId.name)
        editor.remove(Keys.AuthToken.name)

        return editor.commit()
    }


    private val login: String? get() {
        return prefs.getString(Keys.Login.name, null)
    }


    private val password: String? get() {
        return prefs.getString(Keys.Password.name, null)
    }

    private val instructorId: Long? get() {
        // -1 marks a missing key, so a stored instructor id of -1 also reads back as null.
        val instructorId = prefs.getLong(Keys.InstructorId.name, -1)
        return if (instructorId == -1L) null else instructorId
    }

    private val authToken: String? get() {
        return prefs.getString(Keys.AuthToken.name, null)
    }
}
