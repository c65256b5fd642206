/*
 * Gives fixed English labels for the students screen, with an empty label for adding students.
 */
package com.bravera.assessmentapp.fragments.student_navigation_route.main

import com.ixlatec.ui.student_navigation_route.main.interfaces.StudentsStrings

object StudentsStringsImpl : StudentsStrings {
    override val title: String
        get() = "Students"
    override val rightTextView: String
        get() =  "Add"

    override val addStudents: String
        get() = ""
}
