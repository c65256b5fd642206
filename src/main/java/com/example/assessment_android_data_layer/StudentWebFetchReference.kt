package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.loader_realizations.StudentLoadRealization
import com.example.assessment_android_network_layer.data.StudentsRouteData
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to webFetch, invoked with an explicit continuation.
internal class StudentWebFetchReference(
    realObj: StudentLoadRealization
) : FunctionReference(1, realObj),
    (Continuation<Result<List<StudentsRouteData.Student>>>) -> Any? {
    /**
     * Yields the students result directly, or COROUTINE_SUSPENDED when webFetch suspends and
     * continuation finishes later.
     */
    override fun invoke(continuation: Continuation<Result<List<StudentsRouteData.Student>>>): Any? {
        // Cast always succeeds because only a StudentLoadRealization can be bound.
        val realization = receiver as StudentLoadRealization
        return (realization::webFetch).startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun getName(): String = "webFetch"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(StudentLoadRealization::class.java)

    /**
     * Paired with name and owner to identify webFetch in reflection and equality.
     */
    override fun getSignature(): String = "webFetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
}
