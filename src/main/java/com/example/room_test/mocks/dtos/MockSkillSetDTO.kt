/*
 * Test DTO for a skill set that can be checked for equality against either the bare SkillSet
 * entity or SkillSetWithRelations. The relations check reuses the bare check and then compares the
 * microtask lists.
 */
package com.example.room_test.mocks.dtos

import com.example.room_test.newId
import com.example.room_test.entities.SkillSet
import com.example.room_test.entities.SkillSetWithRelations
import com.example.room_test.entity_utils.SkillSetFields

data class MockSkillSetDTO(
    override val id: Long,
    override val title: String = "",
    override val rubricId: Long = -1,
    override val microtasks: List<MockMicrotaskDTO> = listOf()
) : SkillSetFields<MockMicrotaskDTO> {
    // Compares against the stored entity, or the entity with its microtasks
    override fun equals(other: Any?): Boolean {
        // Microtasks are left out here because the bare entity has no such list.
        if (other is SkillSet) {
            return listOf(
                id == other.id,
                title == other.title,
                rubricId == other.rubricId
            ).all { it }
        }
        // Calls back into the SkillSet branch for the scalar fields, then compares the lists in
        // order using each MockMicrotaskDTO's equals, so sizes and ordering must match.
        if (other is SkillSetWithRelations) {
            return listOf(
                this.equals(other.skillSet),
                microtasks == other.microtasks
            ).all { it }
        }
        else return super.equals(other)
    }

    /**
     * The hash is per instance, consistent with the fallback in equals.
     */
    override fun hashCode(): Int = super.hashCode()

    companion object{
        // The title is fixed to "lorem", while ids and microtasks are chosen by the caller.
        fun new(
            id: Long,
            rubricId: Long,
            microtasks: List<MockMicrotaskDTO>
        ) = MockSkillSetDTO(
            id = id,
            title = "lorem",
            rubricId = rubricId,
            microtasks = microtasks
        )
    }
}
