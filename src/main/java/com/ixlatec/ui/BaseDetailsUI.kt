/*
 * Extends the base screen with a bold title row under the toolbar and a vertical RecyclerView
 * filling the remaining height. setContent nests the title TextView inside its own
 * ConstraintLayout container and adds the list next to it. setLayout then constrains the container
 * below the top menu id and the list below the container. Last, it calls the layoutTopMenu hook.
 * Subclasses can add views to the title container through layoutTitleContainerElements, and can
 * restyle the title or the list by overriding the other open methods.
 */
package com.ixlatec.ui

import android.graphics.Typeface
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixlatec.Const

import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.recyclerview.v7._RecyclerView
import org.jetbrains.anko.recyclerview.v7.recyclerView

abstract class BaseDetailsUI<Callback : LeftTopMenuElementClickCallback> : BaseUI<Callback>() {

    protected lateinit var recyclerView: _RecyclerView
    protected lateinit var titleContainer: _ConstraintLayout
    protected lateinit var recyclerTitle: TextView

    override fun setContent() {
        super.setContent()

        constraintLayout.apply {
            constraintLayout {
                titleContainer = this
                // The container id is what layoutRecyclerView constrains the list's top to.
                id = Const.BaseDetails.titleContainerId

                recyclerTitle = textView {
                    id = Const.BaseDetails.recyclerTitle
                }
            }

            recyclerView = recyclerView {
                id = Const.BaseDetails.recyclerViewId
            } as _RecyclerView
        }
    }

    override fun setLayout() {
        layoutTitleContainer()
        layoutRecyclerView()
        layoutTopMenu()
    }

    open fun layoutTopMenu() {}

    private fun layoutTitleContainer() {
        constraintLayout.apply {
            titleContainer.apply {
                setPadding(0, dip(8f), 0, 0)
            }.lparams(matchParent, wrapContent) {
                setMargins(dip(4f), 0, dip(4f), 0)
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToBottom = Const.BaseUI.topMenu
            }

            layoutTitleContainerElements()
            layoutRecyclerTitle()
        }
    }

    open fun layoutTitleContainerElements() {}

    open fun layoutRecyclerTitle() {
        // Applying on titleContainer makes lparams build ConstraintLayout params for the container
        // the title lives in, not for the outer root.
        titleContainer.apply {
            recyclerTitle.apply {
                textSize = Const.Layout.MEDIUM_TEXT_SIZE
                textColor = Const.Colors.DEFAULT_TEXT_COLOR
                setTypeface(typeface, Typeface.BOLD)
            }.lparams(matchParent, wrapContent) {
                setMargins(dip(4f), 0, dip(4f), 0)
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }

    open fun layoutRecyclerView() {
        constraintLayout.apply {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // With clipToPadding off, rows scroll through the 8dp bottom padding instead of
                // being cut at it, leaving space after the last item.
                clipToPadding = false
                setPadding(0, 0, 0, dip(8f))
            }.lparams(matchParent, dip(0)) { // 0dp: height comes from the constraints
                setMargins(0, dip(8f), 0, 0)
                // The list starts 8dp below the title container and stretches down to the parent's
                // bottom edge.
                topToBottom = Const.BaseDetails.titleContainerId
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }
}
