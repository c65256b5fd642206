@file:JvmName("VMGradeKt")

package com.bravera.assessmentapp.display

import com.example.assessment_android_data_layer.GradeProcessor
import com.example.assessment_android_data_layer.dtos.GradeDTO
import com.bravera.assessmentapp.main.Utils

/**
 * The color is always the instructor's NOT_ASSESSED color, falling back to that type's default
 * when none is stored.
 */
fun GradeDTO.toDisplay() = VMGrade(
    id,
    title,
    Utils.storages.instructors.item?.gradeColors?.get(GradeProcessor.Type.NOT_ASSESSED.title) ?: GradeProcessor.Type.NOT_ASSESSED.color
)

fun Iterable<GradeDTO>.toDisplayList() = map { it.toDisplay() }
