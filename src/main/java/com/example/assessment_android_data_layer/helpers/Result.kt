/*
 * Helpers over Kotlin's Result: a starting failure, a value and error pair, a two-way fold in
 * plain and suspending forms, and a map built on that fold.
 */
package com.example.assessment_android_data_layer.helpers

import com.example.assessment_android_network_layer.helpers.Errors

/**
 * Starts as an undefined failure until a real load replaces it.
 */
fun <T> Result.Companion.initial(): Result<T> {
    return failure(Errors.Undefined)
}

fun <T> Result<T>.getPair(): Pair<T?, Throwable?> {
    return getOrNull() to exceptionOrNull()
}

fun <T, D> Result<T>.either(
    onSuccess: (T) -> D,
    onFailure: (Throwable) -> D
): D {
    val (o, e) = getPair()
    // A success holding null fails the null check and reaches the last branch, so onFailure gets a
    // Throwable whose message is Result's text, such as "Success(null)".
    if (isSuccess and (o != null)) {
        return o!!.let(onSuccess)
    } else if (isFailure and (e != null)) {
        return e!!.let(onFailure)
    }
    return Throwable(toString()).let(onFailure)
}

suspend fun <T, D> Result<T>.sEither(
    onSuccess: suspend (T) -> D,
    onFailure: suspend (Throwable) -> D
): D {
    val (o, e) = getPair()
    if (isSuccess and (o != null)) {
        return o!!.let { onSuccess(it) }
    } else if (isFailure and (e != null)) {
        return e!!.let { onFailure(it) }
    }
    return Throwable(toString()).let { onFailure(it) }
}

/**
 * Because this goes through either, a success with a null value comes out as a failure.
 */
fun <S, NS> Result<S>.map(
    mapSuccess: (S) -> NS,
    mapFalure: (Throwable) -> Throwable
): Result<NS> = either(
    onSuccess = { mapSuccess(it).let { Result.success(it) } },
    onFailure = { mapFalure(it).let { Result.failure(it) } }
)
