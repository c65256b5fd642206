package com.example.room_test.entities

/**
 * Only serverId, assessmentId and assessmentSid may be null; every other field is required.
 */
data class MicrotaskGrade(
        val id:Long,
        val serverId:Long?,
        val isSynced:Boolean,
        val lastUpdate:Long,
        val assessmentId:Long?,
        val assessmentSid:Long?,
        val gradeId:Long,
        val microtaskId:Long,
        val studentId:Long
)
