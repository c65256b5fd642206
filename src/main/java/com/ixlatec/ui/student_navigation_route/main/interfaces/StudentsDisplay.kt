/*
 * A student display item: a Nameable that carries a day count.
 */
package com.ixlatec.ui.student_navigation_route.main.interfaces

import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.Nameable

interface StudentsDisplay : Nameable {

    val days: Int
}
