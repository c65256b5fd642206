package com.example.room_test.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A student plus the ids of the microtask grades whose student_id equals this student's id.
 */
data class StudentWithRelations (
    @Embedded val student: Student,
    @Relation(
        entity = MicrotaskGrade::class,
        parentColumn = "id",
        entityColumn = "student_id",
        projection = ["id"]
    )
    val microtaskGradeIds: List<Long>
    )
