package com.example.assessment_android_data_layer

interface UserPreferenceFields {
    val authToken: String?
    /**
     * Every field may be null; NotNullableUserPreferences narrows them to non-null.
     */
    val instructorId: Long?
    val login: String?
    val password: String?
}
