package com.example.room_test.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Loads microtasks whose skill_set_id column equals this skill set's id.
 */
data class SkillSetWithRelations(
    @Embedded val skillSet: SkillSet,
    @Relation(
        parentColumn = "id",
        entityColumn = "skill_set_id"
    )
    val microtasks: List<Microtask>
)
