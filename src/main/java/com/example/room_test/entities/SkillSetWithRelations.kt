package com.example.room_test.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Loads microtasks whose id column equals this skill set's own id.
 */
data class SkillSetWithRelations(
    @Embedded val skillSet: SkillSet,
    @Relation(
        parentColumn = "id",
        entityColumn = "id"
    )
    val microtasks: List<Microtask>
)
