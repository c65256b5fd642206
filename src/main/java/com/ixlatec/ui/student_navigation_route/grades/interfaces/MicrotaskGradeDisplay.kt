/*
 * Extends the base details display with a name and a grade display.
 */
package com.ixlatec.ui.student_navigation_route.grades.interfaces

import com.ixlatec.ui.BaseDetailsDisplay

interface MicrotaskGradeDisplay: BaseDetailsDisplay {

    val name: String
    val grade: GradeDisplay
}
