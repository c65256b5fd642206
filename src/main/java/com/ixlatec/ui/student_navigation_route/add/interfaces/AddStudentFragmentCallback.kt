package com.ixlatec.ui.student_navigation_route.add.interfaces

import com.ixlatec.ui.LeftTopMenuElementClickCallback

/**
 * Callback for adding a student.
 */
interface AddStudentFragmentCallback : LeftTopMenuElementClickCallback {
    /** Invoked when add button is clicked. */
    fun onAddClick()
}
