package com.ixlatec.ui.student_navigation_route.add.interfaces

import com.ixlatec.ui.student_navigation_route.main.interfaces.BaseStudentsCallback

/**
 * Callback for adding a student.
 */
interface AddStudentCallback : BaseStudentsCallback {
    /** Invoked when add button is clicked. */
    fun onAddClick()
}
