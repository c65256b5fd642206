/*
 * Singleton error Throwables; NeedToken is ApiRoute's default failure when no token is stored.
 */
package com.example.assessment_android_network_layer.helpers

sealed class Errors(message: String) : Throwable(message) {

    object NeedToken : Errors("need token")

    object Undefined : Errors("undefined")

    object Unauthenticated  : Errors("unauthenticated")
}
