/*
 * Room entity for one skill set row, linked to its parent rubric by the rubric_id column.
 */
package com.example.room_test.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.room_test.Tables

@Entity(tableName = Tables.skillSets)
data class SkillSet (
    @PrimaryKey val id: Long,
    val title: String,
    @ColumnInfo(name = "rubric_id") val rubricId: Long
    )
