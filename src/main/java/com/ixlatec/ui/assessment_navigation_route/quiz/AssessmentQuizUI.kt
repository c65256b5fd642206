/*
 * Builds the quiz screen in code with Anko inside the ConstraintLayout provided by BaseUI. There
 * is a horizontal list under the top menu, a scrolling block with a title, a hidden icon and task
 * text, and a two-row horizontal grid of students pinned to the bottom. setContent creates the
 * views, stores them in the lateinit fields and gives them ids. The layout methods then attach
 * constraint params that refer to those views by id. Because the layout methods read the lateinit
 * fields, they fail with an uninitialized-property error unless setContent has already run.
 */
package com.ixlatec.ui.assessment_navigation_route.quiz

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixlatec.Const
import com.ixlatec.R
import com.ixlatec.ui.BaseUI
import com.ixlatec.ui.OnSwipeTouchListener
import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.AssessmentQuizBaseCallback

import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.recyclerview.v7._RecyclerView
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk25.coroutines.onClick

open class AssessmentQuizUI(override val callback: AssessmentQuizBaseCallback) : BaseUI<AssessmentQuizBaseCallback>() {

    lateinit var topRecyclerView: _RecyclerView

    /**
     * Open so subclasses can place the top list differently. The list sits directly under the top
     * menu and spans the parent's width.
     */
    open fun layoutTopRecyclerView() {
        topRecyclerView.apply {
            layoutManager = LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false)
            // With clipping off, items scroll through the padding instead of being cut at it, so
            // the padding only insets the first and last item at rest.
            clipToPadding = false

            setPadding(dip(4), dip(8), dip(8), dip(8))
            layoutParams = ConstraintLayout.LayoutParams(matchParent, wrapContent).apply {
                topToBottom = Const.BaseUI.topMenu
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // validate() refreshes ConstraintLayout's internal state after the constraint
                // fields are changed by hand.
                validate()
            }

        }
    }

    lateinit var microtaskTitle: TextView
    lateinit var criticalIcon: ImageView
    lateinit var microtaskText: TextView
    lateinit var microtaskTextScrollView: ScrollView

    /**
     * The scroll view takes the middle of the screen, so its constraints name both the top and the
     * students list by id. The ids set in setContent must match these constants.
     */
    open fun layoutMicrotaskScrollView() {
        microtaskTextScrollView.apply {
            val padding = dip(16)
            setPadding(0, 0, 0, padding)

            // Swipes on the task text are passed to the callback's swipeActions, so gestures also
            // work over the scrolling area.
            setOnTouchListener(OnSwipeTouchListener(context, callback.swipeActions))

            // A height of 0dp lets the constraints set the height: it stretches from the bottom of
            // the top list down to the top of the students list.
            layoutParams = ConstraintLayout.LayoutParams(matchParent,
                    constraintLayout.dip(0)).apply {
                setMargins(constraintLayout.dip(4), 0, constraintLayout.dip(4), 0)
                topToBottom = Const.AssessmentUIConsts.Quiz.topRecyclerViewId
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToTop = Const.AssessmentUIConsts.Quiz.studentsRecyclerViewId
                validate()
            }
        }

    }

    lateinit var studentsRecyclerView: _RecyclerView

    /**
     * A span count of 2 with HORIZONTAL orientation gives two rows that scroll sideways. Items
     * fill each column top to bottom before moving right.
     */
    open fun layoutStudentsRecyclerView() {
        studentsRecyclerView.apply {
            layoutManager = GridLayoutManager(context, 2,
                    GridLayoutManager.HORIZONTAL, false)
            clipToPadding = false
            setPadding(dip(4), 0, dip(8), 0)

            // With no vertical padding, the fixed 96dp height is shared by the two rows, about
            // 48dp each.
            layoutParams = ConstraintLayout.LayoutParams(matchParent,
                    constraintLayout.dip(96)).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                validate()
            }

        }
    }

    /**
     * The scroll view is constrained to the other two lists only through ids, so all three views
     * must already exist in the same ConstraintLayout.
     */
    override fun setLayout() {
        layoutTopRecyclerView()
        layoutStudentsRecyclerView()
        layoutMicrotaskScrollView()
    }

    override fun setContent() {
        super.setContent()

        constraintLayout.apply {
            topRecyclerView = recyclerView {
                id = Const.AssessmentUIConsts.Quiz.topRecyclerViewId
            }

            microtaskTextScrollView = scrollView {
                id = Const.AssessmentUIConsts.Quiz.microtaskTextScrollViewId

                linearLayout {
                    orientation = LinearLayout.VERTICAL

                    linearLayout {
                        orientation = LinearLayout.HORIZONTAL

                        microtaskTitle = textView {
                            id = Const.AssessmentUIConsts.Quiz.microtaskTitleId
                            textSize = Const.Layout.EXTRA_MEDIUM_TEXT_SIZE
                            setTextColor(Const.Colors.DEFAULT_TEXT_COLOR)
                        }.lparams(width = wrapContent, height = wrapContent) {
                            gravity = Gravity.CENTER_VERTICAL
                        }

                        // Hidden with GONE, so it takes no space in the title row until other code
                        // makes it visible.
                        criticalIcon = imageView(R.drawable.critical_assessment) {
                            id = Const.AssessmentUIConsts.Quiz.criticalIconId
                            visibility = View.GONE
                            onClick {
                                // Disabling the icon before calling back keeps further taps from
                                // repeating onIconClick until other code enables it again.
                                isEnabled = false
                                callback.onIconClick()
                            }
                        }.lparams {
                            gravity = Gravity.CENTER_VERTICAL
                            setMargins(dip(16), 0, 0, 0)
                        }

                    }

                    // Sits below the title row inside the ScrollView's single vertical child, so
                    // long text scrolls while the lists stay fixed.
                    microtaskText = textView {
                        id = Const.AssessmentUIConsts.Quiz.microtaskTextId
                        textSize = Const.Layout.MEDIUM_TEXT_SIZE
                        setTextColor(Const.Colors.DEFAULT_TEXT_COLOR)
                    }
                }
            }

            studentsRecyclerView = recyclerView {
                id = Const.AssessmentUIConsts.Quiz.studentsRecyclerViewId
            }

        }

    }
}
