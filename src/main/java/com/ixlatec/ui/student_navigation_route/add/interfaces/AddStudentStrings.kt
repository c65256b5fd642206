package com.ixlatec.ui.student_navigation_route.add.interfaces

import com.ixlatec.ui.BaseStrings

/**
 * Strings for adding a student.
 */
interface AddStudentStrings : BaseStrings {
    /** Hint on logbook text field. */
    val logbookHint: String

    /** Title for logbook text field. */
    val logbookTitle: String

    /** Text for add button. */
    val buttonText: String
}
