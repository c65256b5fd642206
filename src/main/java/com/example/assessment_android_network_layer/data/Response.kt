package com.example.assessment_android_network_layer.data

/**
 * Common reply envelope; the helpers treat data as usable only on success.
 */
interface Response<Wrapped> {
    val status: ResponseStatus
    val version: String
    val message: String?
    val data: Wrapped?
}
