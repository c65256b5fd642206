/*
 * Converts skill-set DTOs into display rows with a trimmed title, a microtask count label and a
 * color, which the keyed list form picks per skill set by its rubric id.
 */
package com.bravera.assessmentapp.display

import com.ixlatec.ui.student_navigation_route.skillsets.interfaces.SkillSetsDisplay
import com.example.assessment_android_data_layer.GradeProcessor
import com.example.assessment_android_data_layer.dtos.SkillSetDTO
import com.bravera.assessmentapp.helpers.Identifiable

data class VMSkillSet(override val id: Long,
                      override val name: String,
                      override val microtasksCount: String,
                      override val color: Int) : SkillSetsDisplay, Identifiable<Long>

fun SkillSetDTO.toDisplay(color: Int = GradeProcessor.Type.NOT_ASSESSED.color) = VMSkillSet(
    id,
    title.trim(),
    "${microtasks.size} microtasks",
    color
)

fun Iterable<SkillSetDTO>.toDisplayList() = this.map { it.toDisplay() }

/**
 * Colors are keyed by rubricId, not by skill-set id; a skill set whose rubric has no entry falls
 * back to the default not-assessed color.
 */
fun Iterable<SkillSetDTO>.toDisplayList(colors: Map<Long, Int>) = this.map { skillset -> colors[skillset.rubricId]?.let { skillset.toDisplay(it) } ?: skillset.toDisplay() }
