/*
 * Converts stored assessment DTOs into display models, each carrying its student count, a rubric
 * title looked up by rubric id, and a formatted date.
 */
package com.bravera.assessmentapp.display

import com.ixlatec.ui.assessment_navigation_route.main.interfaces.AssessmentDisplay
import com.ixlatec.ui.view.DatePickerView
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.bravera.assessmentapp.helpers.Identifiable
import java.util.Date

/**
 * count is the number of students on the assessment.
 */
data class VMAssessment(
    override val id: Long,
    override val count: Int,
    override val title: String,
    override val date: String
) : AssessmentDisplay, Identifiable<Long>

// Stored date is in Unix seconds; Date expects milliseconds
fun AssessmentDTO.toDisplay(title: String) = VMAssessment(
    id, studentIds.size, title, DatePickerView.getDateStringFormat(Date(this.date.long * 1000))
)

/**
 * A rubricId missing from titles gives the title "bad rubric" instead of failing; rubricId 7 with
 * titles {3 to "Math"} yields "bad rubric".
 */
fun Iterable<AssessmentDTO>.toDisplayList(titles: Map<Long, String>) = map { dto ->
    dto.toDisplay(titles[dto.rubricId] ?: "bad rubric")
}
