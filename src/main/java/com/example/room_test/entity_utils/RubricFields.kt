package com.example.room_test.entity_utils

import com.example.room_test.UnixTime

/**
 * Rubric fields a DTO must expose, with its grades and its skill sets (and their microtasks).
 */
interface RubricFields<GradeDTO : GradeFields, MicrotaskDTO : MicrotaskFields, SkillSetDTO : SkillSetFields<MicrotaskDTO>> {
    val id: Long
    val title: String
    /**
     * Stored as a raw Long column; it is wrapped in UnixTime when read back.
     */
    val updated: UnixTime
    val weight: Long
    val active: Boolean
    val grades: List<GradeDTO>
    val skillSets: List<SkillSetDTO>
}
