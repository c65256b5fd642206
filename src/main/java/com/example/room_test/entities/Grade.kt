/*
 * Stores grades in a Room table, each a titled score tied to a rubric through rubric_id.
 */
package com.example.room_test.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.room_test.Tables

/**
 * An id of 0 makes Room generate the key on insert.
 */
@Entity(tableName = Tables.grades)
data class Grade(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val score: Int,
    val title: String,
    @ColumnInfo(name = "rubric_id") val rubricId: Long
)
