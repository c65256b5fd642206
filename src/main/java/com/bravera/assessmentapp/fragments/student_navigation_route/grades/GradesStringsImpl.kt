/*
 * Supplies fixed text, a title and a recycler title, as the GradesStrings values given to the
 * grades fragment.
 */
package com.bravera.assessmentapp.fragments.student_navigation_route.grades

import com.ixlatec.ui.student_navigation_route.grades.interfaces.GradesStrings

object GradesStringsImpl : GradesStrings {
    override val title: String = "TEST STUDENT Grades"
    override val recyclerTitle: String = "Bareboat charter master - Sail"
}
