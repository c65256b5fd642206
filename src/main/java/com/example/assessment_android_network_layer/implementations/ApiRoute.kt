/*
 * Wraps an API object with a shared, mutable token property that routes read on each call.
 */
package com.example.assessment_android_network_layer.implementations

import com.example.assessment_android_network_layer.helpers.Errors
import com.example.assessment_android_network_layer.helpers.toResult
import kotlin.reflect.KMutableProperty0

open class ApiRoute<ApiType>(val api: ApiType, private val tokenRef: KMutableProperty0<String?>) {

    /**
     * A null token returns otherwise without running then; otherwise it runs then's block and
     * turns any non-cancellation throwable into a failure.
     */
    suspend fun <T> ifToken(
        otherwise: Result<T> = Result.failure(Errors.NeedToken),
        then: (String) -> suspend () -> T
    ) = tokenRef.get()?.let { then(it).toResult() } ?: otherwise
}
