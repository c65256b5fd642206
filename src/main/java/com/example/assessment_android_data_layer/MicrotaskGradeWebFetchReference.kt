package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.loader_realizations.MicrotaskGradeLoadRealization
import com.example.assessment_android_network_layer.data.StudentsRouteData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to webFetch, invoked with an explicit continuation.
internal class MicrotaskGradeWebFetchReference(
    realObj: MicrotaskGradeLoadRealization
) : FunctionReference(1, realObj),
    (Continuation<Result<List<StudentsRouteData.StudentResult>>>) -> Any? {
    /**
     * If webFetch suspends, COROUTINE_SUSPENDED is returned and the student results reach
     * continuation on resume.
     */
    override fun invoke(continuation: Continuation<Result<List<StudentsRouteData.StudentResult>>>): Any? {
        // The constructor is the only source of receiver, so the cast matches.
        val realization = receiver as MicrotaskGradeLoadRealization
        return (realization::webFetch).startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun getName(): String = "webFetch"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MicrotaskGradeLoadRealization::class.java)

    /**
     * Kept consistent with getName and getOwner; references compare all three for equality.
     */
    override fun getSignature(): String = "webFetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
}
