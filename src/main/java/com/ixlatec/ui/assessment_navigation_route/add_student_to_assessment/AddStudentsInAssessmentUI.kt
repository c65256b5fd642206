/*
 * Adds a bold blue "add student" text view above the student list inherited from StudentsUI and
 * stacks the list beneath it. setContent creates the text view and setLayout positions it, so
 * setContent must run before setLayout, or reading the lateinit field throws. Taps on the text
 * view call callback.onAddClick, and pull-to-refresh calls callback.onRefresh.
 */
package com.ixlatec.ui.assessment_navigation_route.add_student_to_assessment

import android.graphics.Typeface
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixlatec.Const
import com.ixlatec.ui.student_navigation_route.add.interfaces.AddStudentCallback
import com.ixlatec.ui.student_navigation_route.main.StudentsUI

import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.sdk25.coroutines.onClick

class AddStudentsInAssessmentUI(override val callback: AddStudentCallback) : StudentsUI<AddStudentCallback>(callback) {
    /**
     * Assigned only in setContent and read in layoutAddStudentTextView.
     */
    lateinit var addStudentTextView: TextView

    override fun setLayout() {
        // The base layout runs first, then the overrides below replace its swipe-refresh and
        // recycler-view constraints.
        super.setLayout()
        layoutAddStudentTextView()
        layoutSwipeRefreshLayout()
    }

    override fun setContent() {
        super.setContent()
        addStudentTextView = constraintLayout.textView {
            id = Const.StudentUIConsts.Add.addStudentTextViewId
        }
    }

    private fun layoutAddStudentTextView() {
        with(addStudentTextView) {
            textSize = Const.Layout.MEDIUM_TEXT_SIZE
            textColor = Const.Colors.BLUE
            setTypeface(typeface, Typeface.BOLD)
            onClick {
                callback.onAddClick()
            }

            with(constraintLayout) {
                // Full width with its top pinned under the top menu, so it sits between the menu
                // and the list.
                addStudentTextView.lparams(matchParent, wrapContent) {
                    setMargins(dip(8f), dip(8f), dip(4f), 0)
                    topToBottom = Const.BaseUI.topMenu
                    startToStart = PARENT_ID
                }
            }
        }
    }

    override fun layoutSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener {
            callback.onRefresh()
        }

        with(constraintLayout) {
            // matchConstraint makes the height fill the space between the text view's bottom and
            // the parent's bottom.
            swipeRefreshLayout.lparams(matchParent, matchConstraint) {
                topToBottom = Const.StudentUIConsts.Add.addStudentTextViewId
                bottomToBottom = PARENT_ID
            }
        }
    }

    override fun layoutRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.setItemViewCacheSize(19) //to prevent views from being rebinded
        recyclerView.isNestedScrollingEnabled = true
        // With clipping off, items scroll through the 8dp bottom padding and the gap shows only at
        // the end of the list.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, 0, recyclerView.dip(8f))

        with(constraintLayout) {
            recyclerView.lparams(wrapContent, wrapContent) {
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
            }
        }
    }


}
