/*
 * Supplies fixed labels for the quiz screen, including the text of the dialog that explains the
 * critical microtask icon.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.quiz

import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.AssessmentQuizBaseStrings

object AssessmentQuizBaseStringsImpl: AssessmentQuizBaseStrings {
    override val title: String = ""

    override val criticalIconDialogText: String =
        "This icon denotes that this microtask is a critical knowledge microtask. It is important that the student be skillful in this task to be awarded a skippering responsibility grade"
}
