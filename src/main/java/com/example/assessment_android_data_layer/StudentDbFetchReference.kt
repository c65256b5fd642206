package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.loader_realizations.StudentLoadRealization
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to dbFetch, invoked with an explicit continuation.
internal class StudentDbFetchReference(
    realObj: StudentLoadRealization
) : FunctionReference(1, realObj),
    (Continuation<Result<List<StudentDTO>>>) -> Any? {
    /**
     * Returns either the fetch result or COROUTINE_SUSPENDED; the caller must handle both.
     */
    override fun invoke(continuation: Continuation<Result<List<StudentDTO>>>): Any? {
        // Always the StudentLoadRealization passed in, since only the constructor sets receiver.
        val realization = receiver as StudentLoadRealization
        return (realization::dbFetch).startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun getName(): String = "dbFetch"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(StudentLoadRealization::class.java)

    /**
     * Suspend functions take a trailing Continuation and return Object, hence this descriptor.
     */
    override fun getSignature(): String = "dbFetch(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
}
