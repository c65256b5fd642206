/*
 * Adds an add-button action to the base details callback.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks.interfaces

import com.ixlatec.ui.BaseDetailsCallback

interface AssessmentStudentCallback : BaseDetailsCallback {
    fun onAddClick()
}
