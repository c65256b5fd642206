/*
 * Fixed English labels for the add-students screen, which the fragment passes to its base class as
 * StudentsStrings.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.add_student_to_assessment

import com.ixlatec.ui.student_navigation_route.main.interfaces.StudentsStrings

object StudentsAddInAssessmentStringsImpl: StudentsStrings {
    override val title: String = "TEST"
    override val addStudents: String = "+ Add students"
    override val rightTextView = "Next"
}
