/*
 * Stores, as one Room row, a grade a student got on a microtask, together with a synced flag, a
 * last-update number and an optional server id.
 */
package com.example.room_test.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.room_test.Tables

/**
 * serverId, assessmentId and assessmentSid are nullable and may stay empty, while the other
 * columns must always hold a value; Room stores isSynced as an INTEGER 0 or 1.
 */
@Entity(tableName = Tables.microtaskGrades)
data class MicrotaskGrade(
        @PrimaryKey val id:Long,
        @ColumnInfo(name = "server_id") val serverId:Long?,
        @ColumnInfo(name = "is_synced") val isSynced:Boolean,
        @ColumnInfo(name = "last_update") val lastUpdate:Long,
        @ColumnInfo(name = "assessment_id") val assessmentId:Long?,
        @ColumnInfo(name = "assessment_sid") val assessmentSid:Long?,
        @ColumnInfo(name = "grade_id") val gradeId:Long,
        @ColumnInfo(name = "microtask_id") val microtaskId:Long,
        @ColumnInfo(name = "student_id") val studentId:Long
)
