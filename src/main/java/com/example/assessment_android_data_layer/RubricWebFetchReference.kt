package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.loader_realizations.RubricLoadRealization
import com.example.assessment_android_network_layer.data.RubricsRouteData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to webFetch, invoked with an explicit continuation.
internal class RubricWebFetchReference(
    realObj: RubricLoadRealization
) : FunctionReference(1, realObj),
    (Continuation<Result<List<RubricsRouteData.Rubric>>>) -> Any? {
    /**
     * Gives back the rubric result at once, or COROUTINE_SUSPENDED with continuation resumed when
     * webFetch completes.
     */
    override fun invoke(continuation: Continuation<Result<List<RubricsRouteData.Rubric>>>): Any? {
        // receiver was bound to realObj at construction and never changes.
        val realization = receiver as RubricLoadRealization
        return (realization::webFetch).startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun getName(): String = "webFetch"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(RubricLoadRealization::class.java)

    /**
     * Descriptor of a suspend function without arguments: Continuation in, Object out.
     */
    override fun getSignature(): String = "webFetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
}
