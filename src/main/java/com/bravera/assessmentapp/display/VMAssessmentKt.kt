@file:JvmName("VMAssessmentKt")

package com.bravera.assessmentapp.display

import com.ixlatec.ui.view.DatePickerView
import com.example.assessment_android_data_layer.dtos.AssessmentDTO

import java.util.Date

// Stored date is in Unix seconds; Date expects milliseconds
fun AssessmentDTO.toDisplay(title: String) = VMAssessment(
    id, studentIds.size, title, DatePickerView.getDateStringFormat(Date(this.date.long * 1000))
)

/**
 * Titles are looked up by rubricId; a missing rubric shows "bad rubric". Example: date 60 becomes
 * Date(60000).
 */
fun Iterable<AssessmentDTO>.toDisplayList(titles: Map<Long, String>) = map { dto ->
    dto.toDisplay(titles[dto.rubricId] ?: "bad rubric")
}
