package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.loader_realizations.RubricLoadRealization
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to dbFetch, invoked with an explicit continuation.
internal class RubricDbFetchReference(
    realObj: RubricLoadRealization
) : FunctionReference(1, realObj),
    (Continuation<Result<List<RubricDTO>>>) -> Any? {
    /**
     * Starts dbFetch on the caller's thread without a dispatcher; COROUTINE_SUSPENDED signals a
     * later resume.
     */
    override fun invoke(continuation: Continuation<Result<List<RubricDTO>>>): Any? {
        // The receiver was fixed to realObj when this reference was built.
        val realization = receiver as RubricLoadRealization
        return (realization::dbFetch).startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun getName(): String = "dbFetch"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(RubricLoadRealization::class.java)

    /**
     * Name, owner and this descriptor together identify the referenced method.
     */
    override fun getSignature(): String = "dbFetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
}
