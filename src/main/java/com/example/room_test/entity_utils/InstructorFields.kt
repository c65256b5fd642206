/*
 * A contract of plain properties, so any DTO class that has them can stand for an instructor.
 */
package com.example.room_test.entity_utils

/**
 * Instructor fields a DTO must expose, named and typed as the Instructor entity's columns.
 */
interface InstructorFields {
    val id: Long
    val address: String
    val address2: String
    val avatar: String
    val city: String
    val country: String
    val credentials: String
    val depiction: String
    val email: String
    val firstName: String
    val lang: String
    val lastName: String
    val loginUsername: String
    val braveraStatus: String
    val phone: String
    val phoneStudent: String
    val state: String
    val zip: String
    val schoolId: Long
    /**
     * The list and map properties use the same types AppTypeConverter turns into text: List<Long>,
     * List<String>, Map<String, Int> and Map<Int, Int>.
     */
    val assessmentIds: List<Long>
    val studentIds: List<Long>
    val gradeColors: Map<String, Int>
    val flags: List<String>
    val fbid: Map<Int, Int>
}
