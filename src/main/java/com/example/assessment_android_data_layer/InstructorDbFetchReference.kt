package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.dtos.InstructorDTO
import com.example.assessment_android_data_layer.loader_realizations.InstructorLoadRealization
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to dbFetch, invoked with an explicit continuation.
internal class InstructorDbFetchReference(
    realObj: InstructorLoadRealization
) : FunctionReference(1, realObj),
    (Continuation<Result<List<InstructorDTO>>>) -> Any? {
    /**
     * Either the fetched result or COROUTINE_SUSPENDED comes back here; on suspension continuation
     * is resumed later.
     */
    override fun invoke(continuation: Continuation<Result<List<InstructorDTO>>>): Any? {
        // The bound receiver is always the InstructorLoadRealization given at construction.
        val realization = receiver as InstructorLoadRealization
        return (realization::dbFetch).startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun getName(): String = "dbFetch"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(InstructorLoadRealization::class.java)

    /**
     * Arity 1 above counts this Continuation, the only JVM parameter of dbFetch.
     */
    override fun getSignature(): String = "dbFetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
}
