/*
 * Replaces null lists in a pair with empty ones, keeping both element types.
 */
package com.example.assessment_android_network_layer.helpers

fun<T, D> Pair<List<T>?, List<D>?>.toEmptyLists() = Pair(first.orEmpty(), second.orEmpty())
