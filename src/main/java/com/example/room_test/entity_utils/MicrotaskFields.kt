/*
 * A read-only set of microtask properties, with no implementation of its own.
 */
package com.example.room_test.entity_utils

interface MicrotaskFields {
    val content:String
    val critical:Long
    val id:Long
    val skillSetId:Long
    val title:String
}
