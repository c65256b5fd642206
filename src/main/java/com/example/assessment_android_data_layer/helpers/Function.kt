/*
 * Runs a lambda, drops its result and lets any thrown error pass on unchanged; main tries this on
 * a function returning 2.
 */
package com.example.assessment_android_data_layer.helpers

fun <T> (() -> T).rethrow() {
    try {
        invoke()
    } catch (e: Throwable) {
        throw e
    }
}

/**
 * Gives the plain-block form its own JVM name.
 */
@JvmName("rethrowBlock")
fun <T> rethrow(block: () -> T) = block.rethrow()

fun main() {

    fun canThrow() = 2

    val safe = {
        (::canThrow).rethrow()
        2
    }
    try {
        print(safe())
    } catch (e: Throwable) {
        print(e)
    }

}
