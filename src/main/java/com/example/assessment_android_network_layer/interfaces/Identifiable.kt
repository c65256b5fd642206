/*
 * Gives any type with an id helpers to list the ids of a collection or find an element by id.
 */
package com.example.assessment_android_network_layer.interfaces

interface Identifiable<ID> {
    val id: ID
}

fun<ID, T>Collection<T>.ids(): List<ID>
        where T:Identifiable<ID>
{
    return this.map { it.id }
}

/**
 * Compares ids with equals and returns null when no element matches.
 */
fun<ID, T>Iterable<T>.first(id: ID)
        where T: Identifiable<ID>
        =
    this.firstOrNull { it.id == id }
