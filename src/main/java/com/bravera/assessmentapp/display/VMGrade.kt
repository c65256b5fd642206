package com.bravera.assessmentapp.display

import com.ixlatec.ui.student_navigation_route.grades.interfaces.GradeDisplay
import com.example.assessment_android_data_layer.GradeProcessor
import com.example.assessment_android_data_layer.dtos.GradeDTO
import com.bravera.assessmentapp.helpers.Identifiable
import com.bravera.assessmentapp.main.Utils

/**
 * color is a packed Int, and id serves as the Identifiable key.
 */
data class VMGrade(
    override val id: Long,
    override val text: String,
    override val color: Int
) : GradeDisplay, Identifiable<Long>

/**
 * The color is the instructor's color for the type of the grade's score, falling back to that
 * type's default when none is stored.
 */
fun GradeDTO.toDisplay() = GradeProcessor.getTypeFromScore(score).let { type -> VMGrade(
    id,
    title,
    Utils.storages.instructors.item?.gradeColors?.get(type.title) ?: type.color
) }

fun Iterable<GradeDTO>.toDisplayList() = map { it.toDisplay() }
