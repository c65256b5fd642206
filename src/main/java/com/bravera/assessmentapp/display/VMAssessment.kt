package com.bravera.assessmentapp.display

import com.ixlatec.ui.assessment_navigation_route.main.interfaces.AssessmentDisplay
import com.bravera.assessmentapp.helpers.Identifiable

/**
 * count holds the number of students and date an already formatted string, so nothing here is
 * parsed again.
 */
data class VMAssessment(
    override val id: Long,
    override val count: Int,
    override val title: String,
    override val date: String
) : AssessmentDisplay, Identifiable<Long>
