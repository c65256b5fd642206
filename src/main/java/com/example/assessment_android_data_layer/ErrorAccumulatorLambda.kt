package com.example.assessment_android_data_layer

// Folds a failure into the accumulated result through ErrorAccumulator.
internal class ErrorAccumulatorLambda(
    private val acc: Result<Any?>
) : (Throwable) -> Result<Any?> {
    /**
     * Binds acc so a one-argument failure handler can extend it.
     */
    override fun invoke(err: Throwable): Result<Any?> = ErrorAccumulator(err, acc)
}
