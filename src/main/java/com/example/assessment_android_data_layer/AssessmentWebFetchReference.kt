package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.loader_realizations.AssessmentLoadRealization
import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to webFetch, invoked with an explicit continuation.
internal class AssessmentWebFetchReference(
    realObj: AssessmentLoadRealization
) : FunctionReference(1, realObj),
    (Continuation<Result<List<AssessmentsRouteData.Assessment>>>) -> Any? {
    /**
     * The call runs uninterceptedly in this frame; a suspension returns COROUTINE_SUSPENDED and
     * continuation later gets the assessments.
     */
    override fun invoke(continuation: Continuation<Result<List<AssessmentsRouteData.Assessment>>>): Any? {
        // receiver holds the constructor's realObj, so the cast cannot throw.
        val realization = receiver as AssessmentLoadRealization
        return (realization::webFetch).startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun getName(): String = "webFetch"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(AssessmentLoadRealization::class.java)

    /**
     * Must match webFetch's JVM form, or reflective lookups and equality disagree with the method.
     */
    override fun getSignature(): String = "webFetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
}
