package com.bravera.assessmentapp.fragments.assessment_navigation_route.tasks

import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.AssessmentTasksStrings

object AssessmentTasksStringsImpl : AssessmentTasksStrings {
    override val title: String
        get() = "TEST - Sail"
    /**
     * Nothing? admits only null, so this override can never yield a title string.
     */
    override val recyclerTitle: Nothing?
        get() = null
}
