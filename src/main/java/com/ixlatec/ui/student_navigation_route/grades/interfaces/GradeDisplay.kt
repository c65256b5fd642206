/*
 * Describes a grade as display text paired with a color integer.
 */
package com.ixlatec.ui.student_navigation_route.grades.interfaces

import androidx.annotation.ColorInt

interface GradeDisplay {

    val text: String
    @get:ColorInt
    val color: Int
}
