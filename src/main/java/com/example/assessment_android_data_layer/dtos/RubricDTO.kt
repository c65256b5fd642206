/*
 * A whole rubric as one value: its own columns, with updated as UnixTime, plus its nested grades
 * and skill sets, each skill set carrying its microtasks.
 */
package com.example.assessment_android_data_layer.dtos

import com.example.assessment_android_data_layer.filters.UpdateCheckable
import com.example.room_test.UnixTime
import com.example.room_test.entity_utils.RubricFields

data class RubricDTO(
    override val id: Long,
    override val title: String,
    override val updated: UnixTime,
    override val weight: Long,
    override val active: Boolean,
    override val grades: List<GradeDTO>,
    override val skillSets: List<SkillSetDTO>,
) : RubricFields<GradeDTO, MicrotaskDTO, SkillSetDTO>, UpdateCheckable
