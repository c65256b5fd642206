/*
 * Room entity for one student row; its id is what microtask grades reference through student_id.
 */
package com.example.room_test.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.room_test.Tables

/**
 * Three properties map to snake_case columns through ColumnInfo; the rest use their property
 * names.
 */
@Entity(tableName = Tables.students)
data class Student (
    @PrimaryKey
    val id: Long,
    val name: String,
    val email: String,
    val level: String,
    @ColumnInfo(name = "logbook_pass") val logbookPass: String,
    @ColumnInfo(name = "qualified_days") val qualifiedDays: Int,
    val rank: String,
    @ColumnInfo(name = "instructor_id") val instructorId: Long
    )
