/*
 * Supplies fixed English labels for the assessments screen: the screen title and the text of its
 * blue button.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.main

import com.ixlatec.ui.assessment_navigation_route.main.interfaces.AssessmentsStrings

object AssessmentsStringsImpl : AssessmentsStrings {
    override val title: String
        get() = "My Assessments"
    override val blueButtonText: String
        get() = "Start a new assessment"
}
