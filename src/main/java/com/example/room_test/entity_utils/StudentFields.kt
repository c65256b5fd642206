/*
 * Read-only set of student properties that a DTO must expose for mapping.
 */
package com.example.room_test.entity_utils

interface StudentFields {
    val id: Long
    val name: String
    val email: String
    val rank: String
    val level: String
    val logbookPass: String
    val qualifiedDays: Int
    val instructorId: Long
    val microtaskGradeIds: List<Long>
}
