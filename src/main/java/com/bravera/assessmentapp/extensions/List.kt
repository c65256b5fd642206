/*
 * Returns the first matching index, or null instead of -1 when nothing matches.
 */
package com.bravera.assessmentapp.extensions

inline fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? {
    val i = indexOfFirst(predicate)
    return if (i == -1) null else i
}
