/*
 * Extends the base details strings with a changeable text for the blue button.
 */
package com.ixlatec.ui.student_navigation_route.assessments.interfaces

import com.ixlatec.ui.BaseDetailsStrings

interface StudentRubricsStrings : BaseDetailsStrings {
    var blueButtonText: String
}
