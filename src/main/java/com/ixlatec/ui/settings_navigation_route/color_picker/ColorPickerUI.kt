/*
 * Builds the colour picker screen as a vertical RecyclerView inside BaseUI's constraint layout,
 * placed below the top menu. setContent creates the list, and setLayout then configures it and
 * sets its constraints. setLayout reads the lateinit recyclerView, so it needs setContent to have
 * run first.
 */
package com.ixlatec.ui.settings_navigation_route.color_picker

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixlatec.Const
import com.ixlatec.ui.BaseUI
import com.ixlatec.ui.settings_navigation_route.color_picker.interfaces.ColorPickerCallback

import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7._RecyclerView
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.wrapContent

class ColorPickerUI(override val callback: ColorPickerCallback) : BaseUI<ColorPickerCallback>() {
    lateinit var recyclerView: _RecyclerView

    override fun setContent() {
        // Runs the base setup first, since the list is added to the inherited constraintLayout.
        super.setContent()
        recyclerView = constraintLayout.recyclerView {
            id = Const.ColorPicker.recyclerViewId
        } as _RecyclerView
    }

    override fun setLayout() {
        with(constraintLayout) {
            recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                // With clipping off, rows scroll through the padding, so the 32dp bottom padding
                // leaves space under the last row rather than cutting rows off.
                clipToPadding = false
                setPadding(dip(8f), dip(8f), dip(8f), dip(32f))

                lparams(width = matchParent, height = wrapContent) {
                    setMargins(this@with.dip(4f), this@with.dip(4f), this@with.dip(4f), this@with.dip(4f))
                    // With a wrapContent height, a bias of 0 keeps a short list directly under the
                    // top menu instead of centring it.
                    verticalBias = 0f
                    topToBottom   = Const.BaseUI.topMenu
                    startToStart  = PARENT_ID
                    endToEnd      = PARENT_ID
                    bottomToBottom = PARENT_ID
                }
            }
        }
    }
}
