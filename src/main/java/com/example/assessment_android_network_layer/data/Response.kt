/*
 * Common shape of API replies, with helpers that judge success and hand the data or message to
 * callbacks or a Result.
 */
package com.example.assessment_android_network_layer.data

import com.example.assessment_android_network_layer.helpers.Errors

interface Response<Wrapped> {
    val status: ResponseStatus
    val version: String
    val message: String?
    val data: Wrapped?
}

fun <T> Response<T>.isSuccess() =
    with(this.message) {
        status == ResponseStatus.SUCCESS
                && isNullOrEmpty()
    }

fun <D, T : Response<D>> T.onSuccess(
    action: (D) -> Unit,
) = apply {
    data
        ?.takeIf { isSuccess() }
        ?.also(action)
}

fun <D, T : Response<D>> T.onFailure(
    action: (String) -> Unit,
) = apply {
    takeIf { isSuccess().not() }
        ?.run { action(message ?: "undefined") }
}

/**
 * A SUCCESS reply with null data still fails: with message "x" it becomes failure(Exception("x")),
 * and without a message it becomes Errors.Undefined.
 */
fun <D, T : Response<D>> T.toResult(): Result<D> =
    data
        ?.takeIf { isSuccess() }
        ?.run { Result.success(this) }
        ?: message
            ?.run { Result.failure(Exception(this)) }
            ?: Result.failure(Errors.Undefined)
