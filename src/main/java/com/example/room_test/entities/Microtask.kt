/*
 * Maps a microtask to one Room row keyed by a caller-supplied id, with skillSetId and critical
 * stored as plain Long columns.
 */
package com.example.room_test.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.room_test.Tables

@Entity(tableName = Tables.microtasks)
data class Microtask(
        @PrimaryKey val id:Long,
        val title:String,
        val content:String,
        @ColumnInfo(name = "skill_set_id") val skillSetId:Long,
        val critical:Long
)
