package com.example.room_test.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room generates id when it is 0; studentIds is stored in column "list".
 */
@Entity
data class Assessment(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val serverId: Long?,
    val date: Long,
    val isSynced: Boolean,
    val schooldId: Long,
    val instructorId: Long,
    val rubricId: Long,
    @ColumnInfo(name = "list") val studentIds: List<Long>
)
