package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.loader_realizations.MicrotaskGradeLoadRealization
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to dbFetch, invoked with an explicit continuation.
internal class MicrotaskGradeDbFetchReference(
    realObj: MicrotaskGradeLoadRealization
) : FunctionReference(1, realObj),
    (Continuation<Result<List<MicrotaskGradeDTO>>>) -> Any? {
    /**
     * A non-suspending dbFetch returns its result directly; otherwise COROUTINE_SUSPENDED is
     * returned and continuation receives the result.
     */
    override fun invoke(continuation: Continuation<Result<List<MicrotaskGradeDTO>>>): Any? {
        // Cannot fail: the constructor only accepts a MicrotaskGradeLoadRealization as receiver.
        val realization = receiver as MicrotaskGradeLoadRealization
        return (realization::dbFetch).startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun getName(): String = "dbFetch"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MicrotaskGradeLoadRealization::class.java)

    /**
     * Must name the real method; reference equality compares name, signature, owner and receiver.
     */
    override fun getSignature(): String = "dbFetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
}
