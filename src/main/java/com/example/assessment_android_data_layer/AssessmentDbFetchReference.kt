package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.loader_realizations.AssessmentLoadRealization
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to dbFetch, invoked with an explicit continuation.
internal class AssessmentDbFetchReference(
    realObj: AssessmentLoadRealization
) : FunctionReference(1, realObj),
    (Continuation<Result<List<AssessmentDTO>>>) -> Any? {
    /**
     * Returns COROUTINE_SUSPENDED when dbFetch suspends; the list result is then delivered through
     * continuation.
     */
    override fun invoke(continuation: Continuation<Result<List<AssessmentDTO>>>): Any? {
        // receiver is the realObj passed to the constructor, so this cast always succeeds.
        val realization = receiver as AssessmentLoadRealization
        return (realization::dbFetch).startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun getName(): String = "dbFetch"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(AssessmentLoadRealization::class.java)

    /**
     * Descriptor of a parameterless suspend function: only a Continuation in, Object out.
     */
    override fun getSignature(): String = "dbFetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
}
