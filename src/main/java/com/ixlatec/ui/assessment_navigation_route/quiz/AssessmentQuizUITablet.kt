/*
 * Lays out the quiz screen for tablets by overriding three layout hooks of AssessmentQuizUI. Each
 * hook calls the superclass first and then replaces the view's ConstraintLayout params. The top
 * recycler view becomes a fixed-width gray column on the left, below the top menu. The students
 * list becomes a 160dp strip at the bottom, right of that column, and the microtask scroll view
 * fills the space between them. The constraints find their anchors by the ids in Const, so those
 * views must carry those ids.
 */
package com.ixlatec.ui.assessment_navigation_route.quiz

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixlatec.Const
import com.ixlatec.R
import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.AssessmentQuizBaseCallback

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip

class AssessmentQuizUITablet(override val callback: AssessmentQuizBaseCallback) : AssessmentQuizUI(callback) {

    override fun layoutStudentsRecyclerView() {
        super.layoutStudentsRecyclerView()

        // Width 0 with start and end constraints stretches the list from the column's right edge
        // to the parent's end, while the height stays fixed at 160dp and pinned to the bottom.
        studentsRecyclerView.layoutParams = ConstraintLayout.LayoutParams(constraintLayout.dip(0), constraintLayout.dip(160)).apply {
            this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            this.startToEnd = Const.AssessmentUIConsts.Quiz.topRecyclerViewId
            this.endToEnd  = ConstraintLayout.LayoutParams.PARENT_ID
            validate()
        }
    }

    override fun layoutTopRecyclerView() {
        super.layoutTopRecyclerView()

        with(topRecyclerView) {
            backgroundColor = Const.Colors.MEDIUM_GRAY
            layoutManager = LinearLayoutManager(context)
            setPadding(0, 0, 0, 0)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // If the divider drawable lookup returns null, a plain white ColorDrawable is used
                // instead.
                setDrawable(context.getDrawable(R.drawable.microtask_divider) ?: ColorDrawable(Color.WHITE))
            })

            // Height 0 with top and bottom constraints makes the column span from below the top
            // menu to the bottom of the parent.
            layoutParams = ConstraintLayout.LayoutParams(constraintLayout.dip(Const.Layout.MICROTASK_RECYCLER_VIEW_TABLET_WIDTH), constraintLayout.dip(0)).apply {
                this.topToBottom = Const.BaseUI.topMenu
                this.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                validate()
            }
        }
    }

    override fun layoutMicrotaskScrollView() {
        super.layoutMicrotaskScrollView()

        // Both sizes 0, so the view fills the area right of the column, below the top menu and
        // above the students list, less 4dp on each side.
        microtaskTextScrollView.layoutParams = ConstraintLayout.LayoutParams(constraintLayout.dip(0), constraintLayout.dip(0)).apply {
            this.setMargins(constraintLayout.dip(4f), 0, constraintLayout.dip(4f), 0)

            this.topToBottom = Const.BaseUI.topMenu
            this.startToEnd = Const.AssessmentUIConsts.Quiz.topRecyclerViewId
            this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            this.bottomToTop = Const.AssessmentUIConsts.Quiz.studentsRecyclerViewId
            validate()
        }
    }
}
