/*
 * Provides one shared object that handles taps on student list items, by position, and on the add
 * button.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.tasks

import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.AssessmentStudentCallback

object AssessmentStudentsCallbackImpl : AssessmentStudentCallback {
    override fun onItemClick(position: Int) {
        TODO("not implemented")
    }

    override fun onAddClick() {
        TODO("not implemented")
    }

}
