/*
 * Builds a student list screen on top of BaseUI by placing a SwipeRefreshLayout that holds a
 * RecyclerView inside the inherited constraintLayout, then sizing and wiring them. setContent
 * creates the views and stores them in the lateinit fields. setLayout sizes and wires them. So
 * setContent must run before setLayout or any layout override, because reading an unassigned
 * lateinit field throws. User actions go to the callback: a pull to refresh calls onRefresh, and a
 * tap on the top menu's right text calls onRightTopMenuButtonClick.
 */
package com.ixlatec.ui.student_navigation_route.main

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlatec.Const
import com.ixlatec.ui.BaseUI
import com.ixlatec.ui.student_navigation_route.main.interfaces.BaseStudentsCallback
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7._RecyclerView
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.support.v4.swipeRefreshLayout
import org.jetbrains.anko.wrapContent

/**
 * Subclasses can override layoutRecyclerView and layoutSwipeRefreshLayout and read the protected
 * view fields.
 */
open class StudentsUI<C : BaseStudentsCallback>(override val callback: C) : BaseUI<C>() {

    protected lateinit var recyclerView: _RecyclerView
    protected lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun setContent() {
        // The parent content must exist first, because the views below are added to the inherited
        // constraintLayout.
        super.setContent()
        constraintLayout.apply {
            swipeRefreshLayout {
                id = Const.StudentUIConsts.swipeRefreshLayoutId
                recyclerView {
                    id = Const.StudentUIConsts.recyclerViewId
                }.also { recyclerView = it }
            }.also { swipeRefreshLayout = it }
        }
    }

    override fun setLayout() {
        layoutSwipeRefreshLayout()
        layoutRecyclerView()

        // This runs after both layout steps, so rightText gets its listener each time setLayout
        // runs.
        bindRightTopMenuElementCallback()
    }

    private fun bindRightTopMenuElementCallback() {
        rightText.onClick { callback.onRightTopMenuButtonClick() }
    }

    open fun layoutRecyclerView() {
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // With clipping off, the 8dp bottom padding adds space after the last item, and items
            // still scroll through that padding area.
            clipToPadding = false
            isNestedScrollingEnabled = true
            setPadding(0, 0, 0, context.dip(8f))

            // Both ends are pinned to the parent ID, so the list is vertically bounded while its
            // size stays wrapContent.
            layoutParams = ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                validate()
            }
        }
    }

    open fun layoutSwipeRefreshLayout() {

        constraintLayout.apply {
            swipeRefreshLayout.setOnRefreshListener { callback.onRefresh() }

            // The height is matchConstraint, with the top tied below the top menu and the bottom
            // at the parent, so the refresh area fills the space under the menu.
            swipeRefreshLayout.layoutParams = ConstraintLayout.LayoutParams(matchParent, matchConstraint).apply {
                topToBottom = Const.BaseUI.topMenu
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                // validate() applies the constraint fields set above to the params.
                validate()
            }
        }
    }
}
