/*
 * Wraps the rubrics endpoint in a suspend call returning a Result, passing the API and token
 * reference to ApiRoute, whose ifToken supplies the token.
 */
package com.example.assessment_android_network_layer.implementations

import com.example.assessment_android_network_layer.data.RubricsRouteData
import com.example.assessment_android_network_layer.interfaces.RubricsApiInterface
import kotlin.reflect.KMutableProperty0

/**
 * tokenRef refers to a token property rather than holding a copy of its value, so later changes to
 * that property stay reachable through it.
 */
class RubricsApiRoute(api: RubricsApiInterface, tokenRef: KMutableProperty0<String?>) :
    ApiRoute<RubricsApiInterface>(api, tokenRef) {
    /**
     * Returns response from server.
     * */
    suspend fun getRubrics(): Result<RubricsRouteData.Responses.Rubrics> =
        ifToken { { api.getRubrics(it) } }
}
