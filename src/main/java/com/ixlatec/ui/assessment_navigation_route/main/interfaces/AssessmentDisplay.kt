package com.ixlatec.ui.assessment_navigation_route.main.interfaces

import com.ixlatec.ui.BaseDetailsDisplay

/**
 * Values are shown exactly as given; date is already display text.
 */
interface AssessmentDisplay : BaseDetailsDisplay {

    // Title to show
    val title: String

    // Date to show
    val date: String

    // Count to show
    val count: Int
}
