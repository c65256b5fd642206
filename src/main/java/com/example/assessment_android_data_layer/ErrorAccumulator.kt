package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.helpers.MultipleErrors

// Adds the error to those already collected in the accumulated result and returns it as a failure.
internal object ErrorAccumulator : (Throwable, Result<Any?>) -> Result<Any?> {
    /**
     * A success, or a failure not already MultipleErrors, starts a fresh list holding only err;
     * [a] plus b gives [a, b].
     */
    override fun invoke(err: Throwable, acc: Result<Any?>): Result<Any?> = Result.failure(
        acc.exceptionOrNull().let { prevErr ->
            when (prevErr) {
                is MultipleErrors -> MultipleErrors(errors = prevErr.errors + err)
                else -> MultipleErrors(errors = listOf(err))
            }
        }
    )
}
