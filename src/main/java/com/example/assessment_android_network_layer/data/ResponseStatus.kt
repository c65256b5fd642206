/*
 * Reply status values that Gson reads from the serialized names shown; UNDEFINED keeps its
 * constant name.
 */
package com.example.assessment_android_network_layer.data

import com.google.gson.annotations.SerializedName

enum class ResponseStatus {
    @SerializedName("success")
    SUCCESS,
    @SerializedName("error")
    ERROR,
    @SerializedName("auth_required")
    AUTH_REQUIRED,
    UNDEFINED,
}
