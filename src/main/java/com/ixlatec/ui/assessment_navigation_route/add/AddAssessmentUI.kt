/*
 * Builds the add assessment screen on top of BaseUI's constraint layout by stacking a date picker,
 * a title and a rubric list. setContent creates the views and wires the date picker and the top
 * right button to the callback. setLayout then positions them by id. setContent has to run before
 * setLayout, because the layout methods read the lateinit fields it assigns.
 */
package com.ixlatec.ui.assessment_navigation_route.add

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixlatec.Const
import com.ixlatec.ui.BaseUI
import com.ixlatec.ui.assessment_navigation_route.add.interfaces.AddAssessmentCallback
import com.ixlatec.ui.view.DatePickerView

import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.recyclerview.v7._RecyclerView
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk25.coroutines.onClick

class AddAssessmentUI(override val callback: AddAssessmentCallback) : BaseUI<AddAssessmentCallback>() {

    lateinit var rubricsRecyclerTitleTextView: TextView
    lateinit var rubricsRecyclerView: _RecyclerView
    lateinit var datePickerView: DatePickerView


    override fun setContent() {
        // BaseUI's own content is built first, so constraintLayout and the top menu referenced by
        // id below already exist.
        super.setContent()

        constraintLayout.apply {
            rubricsRecyclerTitleTextView = textView {
                // Each id is set here because the layout methods constrain views to one another
                // through these ids rather than through object references.
                id = Const.AssessmentUIConsts.Add.rubricsRecyclerTitleTextViewId
            }

            rubricsRecyclerView = recyclerView {
                id = Const.AssessmentUIConsts.Add.rubricsRecyclerViewId
            } as _RecyclerView

            // The date picker is built through ankoView because it needs the callback's delegate
            // in its constructor, which the standard Anko builders cannot pass.
            datePickerView = ankoView({ DatePickerView(
                delegate = callback.datePickerDelegate,
                context = it) }, theme = 0) {
                id = Const.AssessmentUIConsts.Add.datePickerId
            }
        }

        // rightText may be absent, and in that case no click handler is attached.
        rightText?.onClick { callback.onRightTopMenuButtonClick() }
    }

    override fun setLayout() {
        // Each view's constraints refer only to ids, so the call order here does not change the
        // result.
        layoutRubricsRecyclerTitleTextView()
        layoutRubricsRecyclerView()
        layoutDatePicker()
    }

    private fun layoutRubricsRecyclerTitleTextView() {
        constraintLayout.apply {
            rubricsRecyclerTitleTextView.apply {
                textColor = Const.Colors.DEFAULT_TEXT_COLOR
                textSize = Const.Layout.EXTRA_MEDIUM_TEXT_SIZE

                layoutParams = ConstraintLayout.LayoutParams(
                    matchParent,
                    wrapContent
                ).apply {
                    // The margins are 16dp on the left and top, 4dp on the right and none at the
                    // bottom.
                    setMargins(dip(16F), dip(16F), dip(4F), 0)

                    // The title sits below the date picker, so the vertical order is top menu,
                    // date picker, title and then the list.
                    topToBottom = Const.AssessmentUIConsts.Add.datePickerId
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    // validate() applies the constraint fields set just above to the layout
                    // params.
                    validate()
                }
            }
        }
    }

    private fun layoutRubricsRecyclerView() {
        constraintLayout.apply {
            rubricsRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                setPadding(0, 0, 0, dip(8F))
                // Together with the 8dp bottom padding, this lets the last row scroll clear of the
                // bottom edge rather than being cut off by the padding.
                clipToPadding = false

                layoutParams = ConstraintLayout.LayoutParams(
                    matchParent,
                    matchConstraint
                ).apply {
                    setMargins(0, dip(4F), 0, dip(4F))

                    topToBottom = Const.AssessmentUIConsts.Add.rubricsRecyclerTitleTextViewId
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    validate()
                }
            }
        }
    }

    private fun layoutDatePicker() {
        constraintLayout.apply {
            datePickerView.apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    matchParent,
                    wrapContent
                ).apply {
                    setMargins(dip(16F), dip(16F), dip(4F), 0)

                    // The date picker hangs under BaseUI's top menu and anchors the whole stack
                    // below it.
                    topToBottom = Const.BaseUI.topMenu
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    validate()
                }
            }
        }
    }
}
