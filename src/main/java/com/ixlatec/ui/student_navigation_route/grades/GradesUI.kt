/*
 * Grades screen built on the base details UI. After the list is laid out it sends taps on the
 * right top menu text to the callback, and it puts a swap-vertical icon on that text.
 */
package com.ixlatec.ui.student_navigation_route.grades

import com.ixlatec.R
import com.ixlatec.ui.BaseDetailsUI
import com.ixlatec.ui.student_navigation_route.grades.interfaces.GradesCallback

import org.jetbrains.anko.sdk25.coroutines.onClick

class GradesUI(override val callback: GradesCallback) : BaseDetailsUI<GradesCallback>() {

    override fun layoutRecyclerView() {
        super.layoutRecyclerView()
        bindRightTopMenuElementCallback()
    }

    private fun bindRightTopMenuElementCallback() {
        rightText.onClick {
            callback.onRightTopMenuButtonClick()
        }
    }

    override fun layoutTopMenu() {
        super.layoutTopMenu()
        // The relative call puts the icon on the end side, so it follows the layout direction, and
        // each zero leaves that side without an icon.
        toolbar.rightText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, R.drawable.swap_vertical, 0
        )
    }
}
