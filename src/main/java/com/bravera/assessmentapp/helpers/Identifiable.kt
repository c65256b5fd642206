/*
 * Gives entities a typed id, with helpers to collect all ids or find the first element with a
 * given id, or null if none matches.
 */
package com.bravera.assessmentapp.helpers

interface Identifiable<ID> {
    val id: ID
}

fun <ID, T : Identifiable<ID>> Iterable<T>.ids(): List<ID> {
    return this.map(Identifiable<ID>::id)
}

fun <ID, T : Identifiable<ID>> Iterable<T>.first(id: ID): T? {
    return this.firstOrNull { it.id == id }
}
