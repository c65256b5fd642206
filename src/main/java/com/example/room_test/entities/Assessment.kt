package com.example.room_test.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.room_test.Tables

/**
 * Room generates id when it is 0; studentIds is stored in column "student_ids".
 */
@Entity(tableName = Tables.assessments)
data class Assessment(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "server_id") val serverId: Long?,
    val date: Long,
    @ColumnInfo(name = "is_synced") val isSynced: Boolean,
    @ColumnInfo(name = "school_id") val schooldId: Long,
    @ColumnInfo(name = "instructor_id") val instructorId: Long,
    @ColumnInfo(name = "rubric_id") val rubricId: Long,
    @ColumnInfo(name = "student_ids") val studentIds: List<Long>
)
