package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.loader_realizations.InstructorLoadRealization
import com.example.assessment_android_network_layer.data.UserRouteData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to webFetch, invoked with an explicit continuation.
internal class InstructorWebFetchReference(
    realObj: InstructorLoadRealization
) : FunctionReference(1, realObj),
    (Continuation<Result<List<UserRouteData.Profile>>>) -> Any? {
    /**
     * Returns the profiles result directly, or COROUTINE_SUSPENDED when webFetch suspends and
     * resumes continuation later.
     */
    override fun invoke(continuation: Continuation<Result<List<UserRouteData.Profile>>>): Any? {
        // Safe only by construction: receiver is always the bound InstructorLoadRealization.
        val realization = receiver as InstructorLoadRealization
        return (realization::webFetch).startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun getName(): String = "webFetch"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(InstructorLoadRealization::class.java)

    /**
     * Arity 1 reflects this single Continuation parameter of webFetch.
     */
    override fun getSignature(): String = "webFetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
}
