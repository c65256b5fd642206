/*
 * UI strings for the student screen, on top of BaseStrings.
 */
package com.ixlatec.ui.student_navigation_route.main.interfaces

import com.ixlatec.ui.BaseStrings

interface StudentsStrings : BaseStrings {

    val addStudents: String

    val rightTextView: String
}
