package com.ixlatec.ui.student_navigation_route.assessments

import android.view.Gravity

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixlatec.Const
import com.ixlatec.ui.BaseDetailsUI
import com.ixlatec.ui.student_navigation_route.assessments.interfaces.StudentRubricsCallback
import com.ixlatec.ui.view.RoundedButton
import com.ixlatec.ui.view.roundedButton

import org.jetbrains.anko.matchParent
import org.jetbrains.anko.dip
import org.jetbrains.anko.margin
import org.jetbrains.anko.textColor
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * [BaseDetailsUI] with added button for assessments.
 *
 * @param callback Callback.
 */
class StudentsRubricsUI(
    override val callback: StudentRubricsCallback
) : BaseDetailsUI<StudentRubricsCallback>() {

    /** Button which opens overall assessment view. */
    private var blueButton: RoundedButton? = null

    override fun layoutTitleContainerElements() {
        // The base title container elements are laid out before this button is added.
        super.layoutTitleContainerElements()
        constraintLayout.run {
            titleContainer.apply {
                roundedButton(Const.Colors.BLUE) {
                    id = Const.BaseDetails.blueButtonId
                    isAllCaps = false
                    textColor = Const.Colors.WHITE
                    gravity = Gravity.CENTER
                    // Clicks only forward to the callback; the overall view itself is opened
                    // there.
                    onClick { callback.onTopOverallViewClick() }
                }.lparams(matchParent, 0) {
                    margin = dip(8)
                    // Below the title in the container. The start and end constraints pin the
                    // full-width button to the parent edges.
                    topToBottom = Const.BaseDetails.recyclerTitle
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }.also { blueButton = it }
            }
        }
    }
}
