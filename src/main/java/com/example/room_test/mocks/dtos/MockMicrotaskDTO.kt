/*
 * Test value holding a microtask's five fields, with defaults for all but id, that compares equal
 * to a stored Microtask carrying the same values, so an expected value can be checked straight
 * against a DAO row.
 */
package com.example.room_test.mocks.dtos

import com.example.room_test.entities.Microtask
import com.example.room_test.entity_utils.MicrotaskFields

data class MockMicrotaskDTO(
    override val id: Long,
    override val title: String = "",
    override val content: String = "",
    override val skillSetId: Long = -1,
    override val critical: Long = 0
) : MicrotaskFields {
    // Compares field by field against the stored entity
    override fun equals(other: Any?): Boolean {
        // Any other object, another DTO with the same fields included, falls back to identity.
        return if (other is Microtask) {
            listOf(
                id == other.id,
                title == other.title,
                content == other.content,
                skillSetId == other.skillSetId,
                critical == other.critical
            ).all { it }
        } else super.equals(other)
    }

    /**
     * Identity hash, matching the identity fallback in equals.
     */
    override fun hashCode(): Int = super.hashCode()
}
