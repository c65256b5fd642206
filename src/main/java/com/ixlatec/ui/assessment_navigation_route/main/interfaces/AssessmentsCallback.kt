/*
 * Declares the events an assessments screen reports back, combining fragment and top-menu
 * callbacks with row actions.
 */
package com.ixlatec.ui.assessment_navigation_route.main.interfaces

import com.ixlatec.ui.FragmentsCallback
import com.ixlatec.ui.LeftTopMenuElementClickCallback
import com.ixlatec.ui.RightTopMenuElementClickCallback

interface AssessmentsCallback : FragmentsCallback, RightTopMenuElementClickCallback, LeftTopMenuElementClickCallback {
    /**
     * Position is the index of the affected row.
     */
    fun onDeleteClick(position: Int)

    fun onEditClick(position: Int)

    fun onAddClick()

    fun onRefresh()
}
