/*
 * Chooses between fetching every row and fetching only the listed ids.
 */
package com.example.room_test.entity_utils

sealed class TypeOfGet{
    object All : TypeOfGet()
    data class Certain(val ids: List<Long>):TypeOfGet()
}
