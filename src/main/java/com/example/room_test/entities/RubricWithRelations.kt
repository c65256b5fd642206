package com.example.room_test.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Grades and skill sets whose rubric_id equals this rubric's id; empty lists when none match.
 */
data class RubricWithRelations (
    @Embedded val rubric: Rubric,
    @Relation(
        parentColumn = "id",
        entityColumn = "rubric_id"
    )
    val grades: List<Grade>,
    @Relation(
        parentColumn = "id",
        entityColumn = "rubric_id"
    )
    val skillSets: List<SkillSet>
    )
