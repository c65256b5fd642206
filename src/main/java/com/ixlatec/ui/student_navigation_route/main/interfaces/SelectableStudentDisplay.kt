/*
 * Adds a read-only selection state to a student display item.
 */
package com.ixlatec.ui.student_navigation_route.main.interfaces

interface SelectableStudentDisplay : StudentsDisplay{

    val isSelected: Boolean
}
