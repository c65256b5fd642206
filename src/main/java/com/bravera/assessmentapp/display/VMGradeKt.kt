@file:JvmName("VMGradeKt")

package com.bravera.assessmentapp.display

import com.example.assessment_android_data_layer.GradeProcessor
import com.example.assessment_android_data_layer.dtos.GradeDTO
import com.bravera.assessmentapp.main.Utils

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
