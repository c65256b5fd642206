package com.example.room_test.entity_utils

/**
 * Skill set fields a DTO must expose, with its microtasks typed as MicrotaskDTO.
 */
interface SkillSetFields<MicrotaskDTO : MicrotaskFields> {
    val id: Long
    val title: String
    val rubricId: Long
    val microtasks: List<MicrotaskDTO>
}
