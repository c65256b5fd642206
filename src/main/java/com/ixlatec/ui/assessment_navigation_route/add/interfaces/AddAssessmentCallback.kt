/*
 * The callback contract for the add-assessment screen: fragment and top-menu click callbacks, plus
 * a replaceable date picker delegate.
 */
package com.ixlatec.ui.assessment_navigation_route.add.interfaces

import com.ixlatec.ui.FragmentsCallback
import com.ixlatec.ui.LeftTopMenuElementClickCallback
import com.ixlatec.ui.RightTopMenuElementClickCallback
import com.ixlatec.ui.view.DatePickerDelegate

interface AddAssessmentCallback : FragmentsCallback, LeftTopMenuElementClickCallback,
    RightTopMenuElementClickCallback {

    var datePickerDelegate: DatePickerDelegate

}
