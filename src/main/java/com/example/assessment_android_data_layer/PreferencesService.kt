/*
 * Reads, saves and clears user preferences; saving requires non-null fields.
 */
package com.example.assessment_android_data_layer

interface PreferencesService {
    fun get(): AuthService.NullableUserPreferences
    fun save(data: AuthService.NotNullableUserPreferences): Boolean
    fun clear(): Boolean
}
