/*
 * Test DTO holding a microtask grade's fields, with an equals that compares it directly against
 * the stored MicrotaskGrade entity. A companion factory builds a filled-in grade for a given
 * assessment. Equality to an entity holds only when all nine fields match.
 */
package com.example.room_test.mocks.dtos

import com.example.room_test.UnixTime
import com.example.room_test.entities.MicrotaskGrade
import com.example.room_test.entity_utils.MicrotaskGradeFields
import com.example.room_test.newId

data class MockMicrotaskGradeDTO(
    override val id: Long,
    override val serverId: Long?,
    override val isSynced: Boolean = false,
    override val lastUpdate: UnixTime = UnixTime(-1),
    override val assessmentId: Long? = -1,
    override val assessmentSid: Long?,
    override val gradeId: Long = -1,
    override val microtaskId: Long = -1,
    override val studentId: Long = -1,
): MicrotaskGradeFields {
    // Compares field by field against the stored entity
    override fun equals(other: Any?): Boolean {
        // For anything other than a MicrotaskGrade, super is Any's equals, so two DTOs are equal
        // only when they are the same instance.
        return if (other is MicrotaskGrade) {
            listOf(
                id == other.id,
                serverId == other.serverId,
                isSynced == other.isSynced,
                lastUpdate.long == other.lastUpdate,
                assessmentId == other.assessmentId,
                assessmentSid == other.assessmentSid,
                gradeId == other.gradeId,
                microtaskId == other.microtaskId,
                studentId == other.studentId
            ).all { it }
        } else super.equals(other)
    }

    /**
     * Uses the identity hash, which matches the identity-based fallback in equals.
     */
    override fun hashCode(): Int = super.hashCode()

    companion object{
        // Every field except assessmentId comes from Long.newId(), and isSynced is true, so a
        // grade can be tied to an assessment created earlier in the test.
        fun new(assessmentId: Long) = MockMicrotaskGradeDTO(
            id = Long.newId(),
            serverId = Long.newId(),
            isSynced = true,
            lastUpdate = UnixTime(Long.newId()),
            assessmentId = assessmentId,
            assessmentSid = Long.newId(),
            gradeId = Long.newId(),
            microtaskId = Long.newId(),
            studentId = Long.newId()
        )
    }
}
