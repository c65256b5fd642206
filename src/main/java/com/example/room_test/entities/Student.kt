package com.example.room_test.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The caller supplies the id; instructorId is a plain column, not a declared foreign key.
 */
@Entity
data class Student (
    @PrimaryKey
    val id: Long,
    val name: String,
    val email: String,
    val level: String,
    val logbookPass: String,
    val qualifiedDays: Int,
    val rank: String,
    val instructorId: Long
    )
