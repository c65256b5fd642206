package com.example.assessment_android_data_layer

/**
 * Ignores the success of one computation and returns the accumulated result unchanged.
 */
internal class ReturnAccumulatorLambda(
    private val acc: Result<Any?>
) : (Unit) -> Result<Any?> {
    /**
     * The Unit success value carries nothing, so acc passes through untouched.
     */
    override operator fun invoke(it: Unit): Result<Any?> = acc
}
