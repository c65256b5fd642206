/*
 * Declares the click events a student rubrics screen reports, on top of the base details and left
 * top menu callbacks.
 */
package com.ixlatec.ui.student_navigation_route.assessments.interfaces

import com.ixlatec.ui.BaseDetailsCallback
import com.ixlatec.ui.LeftTopMenuElementClickCallback

interface StudentRubricsCallback : BaseDetailsCallback, LeftTopMenuElementClickCallback {

    fun onTopOverallViewClick()

    /**
     * Position is the index of the item whose download was tapped.
     */
    fun onDownloadClick(position: Int)
}
