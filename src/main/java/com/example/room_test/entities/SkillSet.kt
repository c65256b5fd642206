package com.example.room_test.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * rubricId points at Rubric.id, but no foreign key enforces that link.
 */
@Entity
data class SkillSet (
    @PrimaryKey val id: Long,
    val title: String,
    val rubricId: Long
    )
