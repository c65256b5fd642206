/*
 * The two properties a DTO needs in order to map to a School row.
 */
package com.example.room_test.entity_utils

interface SchoolFields {
    val id: Long
    val name: String
}
