package com.example.room_test.entity_utils

import com.example.room_test.UnixTime

/**
 * Assessment fields a DTO must expose, with its grades typed as MicrotaskGradeDTO.
 */
interface AssessmentFields<MicrotaskGradeDTO : MicrotaskGradeFields>
{
    val id: Long
    val serverId: Long?
    val isSynced: Boolean
    /**
     * Stored as a raw Long column; it is wrapped in UnixTime when read back.
     */
    val date: UnixTime
    val schooldId: Long
    val instructorId: Long
    val rubricId: Long
    val studentIds: List<Long>
    val microtaskGrades: List<MicrotaskGradeDTO>
}
