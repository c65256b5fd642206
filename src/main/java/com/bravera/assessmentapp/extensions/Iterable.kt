/*
 * Collects field(t) for every element in order, like map; each step copies the accumulated list.
 */
package com.bravera.assessmentapp.extensions

inline fun <T, R> Iterable<T>.fold(field: (T) -> R) =
    fold(listOf<R>()) { acc, t ->
        acc + field(t)
    }
