package com.example.room_test.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 on insert makes Room generate the key.
 */
@Entity
data class Grade(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val score: Int,
    val title: String,
    val rubricId: Long
)
