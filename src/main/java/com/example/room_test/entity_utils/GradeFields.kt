/*
 * Read-only view of one grade, including the id of its rubric.
 */
package com.example.room_test.entity_utils

interface GradeFields
{
    val id: Long
    val title: String
    val score: Int
    val rubricId: Long
}
