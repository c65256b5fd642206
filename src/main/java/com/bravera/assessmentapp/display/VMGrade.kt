package com.bravera.assessmentapp.display

import com.ixlatec.ui.student_navigation_route.grades.interfaces.GradeDisplay
import com.bravera.assessmentapp.helpers.Identifiable

/**
 * color is a packed Int, and id serves as the Identifiable key.
 */
data class VMGrade(
    override val id: Long,
    override val text: String,
    override val color: Int
) : GradeDisplay, Identifiable<Long>
