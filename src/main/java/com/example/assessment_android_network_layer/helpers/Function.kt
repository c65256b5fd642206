package com.example.assessment_android_network_layer.helpers

import kotlin.coroutines.cancellation.CancellationException

fun <T> (() -> T).toResult() = try{
    Result.success(this())
}catch (e: Throwable){
    Result.failure(e)
}

/**
 * Catches any Throwable but cancellation, which is rethrown so the cancelled caller stops, and
 * returns it as a failure.
 */
suspend fun <T> (suspend () -> T).toResult() = try{
    Result.success(this())
}catch (e: CancellationException){
    throw e
}catch (e: Throwable){
    Result.failure(e)
}

// Function composition: the result applies f first, then this.
fun<X, Y, W> ((X) -> Y).o(f: (W) -> X): (W) -> Y = {
    this(f(it))
}

fun main(){
    val toNumber: (String) -> Int = {it.toInt()}
    fun addTwo(it: Int): Int = it + 2
    val toLong: (Int) -> Long = {it.toLong()}
    // Parses "123", adds 2, then converts to Long, printing 125.
    print(toLong.o(::addTwo).o(toNumber)("123"))
}
