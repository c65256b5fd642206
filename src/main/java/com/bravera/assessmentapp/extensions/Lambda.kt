/*
 * Runs a lambda on the main dispatcher via GlobalScope, so it may run after the caller returns and
 * isn't tied to any lifecycle.
 */
package com.bravera.assessmentapp.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun (() -> Unit).invokeOnMainThread() {
    GlobalScope.launch(Dispatchers.Main) {
        this@invokeOnMainThread.invoke()
    }
}

/**
 * The JVM name keeps this from clashing with the extension's identical JVM signature.
 */
@JvmName("invokeBlockOnMainThread")
fun invokeOnMainThread(block: () -> Unit) = block.invokeOnMainThread()
