/*
 * Room entity for one rubric row, whose id grades and skill sets reference through rubric_id.
 */
package com.example.room_test.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.room_test.Tables

@Entity(tableName = Tables.rubrics)
data class Rubric (
    @PrimaryKey
    val id: Long,
    val title: String,
    val updated: Long,
    val weight: Long,
    val active: Boolean
    )
