/*
 * Adds the text for the critical-icon dialog to the base string set.
 */
package com.ixlatec.ui.assessment_navigation_route.quiz.interfaces

import com.ixlatec.ui.BaseStrings

interface AssessmentQuizBaseStrings : BaseStrings {
    val criticalIconDialogText:String
}
