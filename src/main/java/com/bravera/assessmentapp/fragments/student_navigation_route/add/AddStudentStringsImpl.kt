/*
 * Holds the fixed English labels for the add-student screen, which AddStudentFragment passes to
 * BaseFragment as its strings.
 */
package com.bravera.assessmentapp.fragments.student_navigation_route.add

import com.ixlatec.ui.student_navigation_route.add.interfaces.AddStudentStrings

object AddStudentStringsImpl: AddStudentStrings {
    override val logbookTitle = "Logbook code"
    override val buttonText = "Add student"
    override val logbookHint = "any logbook code"
    override val title = "Add student"
}
