/*
 * Builds a screen with a pull-to-refresh list and a rounded add button inside the constraintLayout
 * provided by BaseUI, and sends refresh, add and top-right menu taps to the AssessmentsCallback.
 * setContent creates the views and stores them in lateinit fields, and setLayout then sizes and
 * places them. setLayout reads those fields, so it must run after setContent or the first access
 * throws.
 */
package com.ixlatec.ui.assessment_navigation_route.main

import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlatec.Const
import com.ixlatec.ui.BaseUI
import com.ixlatec.ui.assessment_navigation_route.main.interfaces.AssessmentsCallback
import com.ixlatec.ui.view.roundedButton
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7._RecyclerView
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.swipeRefreshLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent

class AssessmentsUI(override val callback: AssessmentsCallback) : BaseUI<AssessmentsCallback>() {

    /**
     * Assigned in setContent as the child of swipeRefreshLayout, so the pull gesture wraps the
     * list.
     */
    private lateinit var recyclerView: _RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var addNewAssessmentButton: Button

    override fun setContent() {
        super.setContent()
        with(constraintLayout) {
            swipeRefreshLayout = swipeRefreshLayout {
                id = Const.AssessmentUIConsts.swipeRefreshLayoutId
                // Each pull gesture is only passed on to callback.onRefresh, and this class never
                // resets the refreshing indicator.
                setOnRefreshListener {
                    callback.onRefresh()
                }
                recyclerView = recyclerView {
                    id = Const.AssessmentUIConsts.recyclerViewId
                }
            }
            addNewAssessmentButton = roundedButton(Const.Colors.BLUE) {
                id = Const.AssessmentUIConsts.addNewAssessmentButtonId
            }
            // rightText comes from BaseUI, and a tap on it goes to onRightTopMenuButtonClick.
            rightText.onClick { callback.onRightTopMenuButtonClick() }
        }
    }

    override fun setLayout() {
        layoutRecyclerView()
        layoutStartNewAssessmentButton()
    }

    private fun layoutRecyclerView() {

        with(constraintLayout) {

            // LinearLayoutManager defaults to a vertical list.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.itemAnimator = DefaultItemAnimator()

            recyclerView.apply {
                val paddingTop = context.dip(8f)
                setPadding(0, paddingTop, 0, context.dip(Const.Layout.RECYCLER_VIEW_BOTTOM_PADDING))
                // With clipToPadding off, rows draw into the padding while scrolling. The large
                // bottom padding lets the last row scroll clear of the add button, which sits over
                // the lower part of the list.
                clipToPadding = false
                layoutParams = ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    validate()
                }
            }

            // A matchConstraint height stretches the refresh layout from the bottom of the top
            // menu to the parent's bottom, and matchParent fills the width.
            swipeRefreshLayout.layoutParams = ConstraintLayout.LayoutParams(matchParent, matchConstraint).apply {
                topToBottom = Const.BaseUI.topMenu
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                validate()
            }
        }
    }

    private fun layoutStartNewAssessmentButton() {
        with(constraintLayout) {
            addNewAssessmentButton.apply {
                setTypeface(typeface, Typeface.BOLD)
                textSize = Const.Layout.SMALL_TEXT_SIZE
                textColor = Const.Colors.WHITE
                setPadding(context.dip(16f), context.dip(8f), context.dip(16f), context.dip(8f))
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                onClick {
                    callback.onAddClick()
                }
                // Because both vertical edges are tied to the parent, verticalBias sets the
                // position. At 0.98, 2% of the spare height stays below the button, so 20px of
                // 1000px spare.
                layoutParams = ConstraintLayout.LayoutParams(matchParent, wrapContent).apply {
                    // Converts dp using constraintLayout's context: 8dp at the sides, 16dp on top
                    // and no bottom margin.
                    setMargins(this@with.dip(8f), this@with.dip(16f), this@with.dip(8f), 0)
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    // Keeps the button pinned just above the bottom edge
                    verticalBias = 0.98f
                    validate()
                }
            }
        }
    }
}
