package com.example.assessment_android_data_layer

interface UserPreferenceFields {
    val authToken: String
    /**
     * Only instructorId may be null; the three string fields are non-null.
     */
    val instructorId: Long?
    val login: String
    val password: String
}
