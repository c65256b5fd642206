/*
 * Supplies fixed English labels for the add-assessment screen, each a getter returning a constant,
 * with an edit-assessment title alongside the add title.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.add

import com.ixlatec.ui.assessment_navigation_route.add.interfaces.AddAssessmentStrings

object AddAssessmentStringsImpl: AddAssessmentStrings{
    override val editAssessmentTitle: String
        get() = "Edit assessment"

    override val title: String
        get() = "Add assessment"

    override val next: String
        get() = "Next"

    override val datePickerTitle: String
        get() = "Assessment day"

    override val rubricsRecyclerViewTitle: String
        get() = "Select Rubrics"
}
