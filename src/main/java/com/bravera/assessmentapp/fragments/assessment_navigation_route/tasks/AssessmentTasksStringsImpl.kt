/*
 * Supplies fixed labels for the tasks screen: the screen title and the heading over its list.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.tasks

import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.AssessmentTasksStrings

object AssessmentTasksStringsImpl : AssessmentTasksStrings {
    override val title: String
        get() = "TEST - Sail"
    override val recyclerTitle: String
        get() = ""
}
