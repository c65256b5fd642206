/*
 * Callback contract for the student list screen: it receives pull-to-refresh and top-menu clicks,
 * and exposes the sort-by-last-name flag.
 */
package com.ixlatec.ui.student_navigation_route.main.interfaces

import com.ixlatec.ui.FragmentsCallback
import com.ixlatec.ui.LeftTopMenuElementClickCallback
import com.ixlatec.ui.RightTopMenuElementClickCallback

interface BaseStudentsCallback : FragmentsCallback,
        RightTopMenuElementClickCallback, LeftTopMenuElementClickCallback {

    fun onRefresh()

    var isSortedByLastName: Boolean
}
