/*
 * Pairs one Assessment with every MicrotaskGrade row whose assessment_id equals its id, so Room
 * loads them together.
 */
package com.example.room_test.entities

import androidx.room.Embedded
import androidx.room.Relation

data class AssessmentWithRelations(
    @Embedded val assessment: Assessment,
    @Relation(
        entity = MicrotaskGrade::class,
        parentColumn = "id",
        entityColumn = "assessment_id"
    )
    val microtaskGrades: List<MicrotaskGrade>
)
