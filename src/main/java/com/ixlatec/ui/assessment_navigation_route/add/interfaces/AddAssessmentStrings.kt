/*
 * The labels the add-assessment screen needs beyond the base strings, including titles, a next
 * label and the date picker title.
 */
package com.ixlatec.ui.assessment_navigation_route.add.interfaces

import com.ixlatec.ui.BaseStrings

interface AddAssessmentStrings : BaseStrings {
    val editAssessmentTitle: String
    val rubricsRecyclerViewTitle: String
    val next: String
    val datePickerTitle: String
}
