/*
 * Adds a name and a skills and microtasks text to base details display items.
 */
package com.ixlatec.ui.student_navigation_route.assessments.interfaces

import com.ixlatec.ui.BaseDetailsDisplay

interface StudentRubricsDisplay : BaseDetailsDisplay {
    val name: String
    val skillSetsAndMicroTasks: String
}
