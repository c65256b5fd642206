package com.example.room_test.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A student plus the ids of rows whose studentId equals this student's id.
 */
data class StudentWithRelations (
    @Embedded val student: Student,
    @Relation(
        parentColumn = "id",
        entityColumn = "studentId"
    )
    val microtaskGradeIds: List<Long>
    )
