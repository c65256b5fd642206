/*
 * Builds the settings screen inside the inherited constraintLayout from two rounded buttons and
 * two text views. They are stacked top to bottom as name, info, details and colors, each pinned
 * under the previous one by view id. setContent creates the views and assigns their ids, then
 * setLayout sizes, constrains and wires them, so setLayout depends on setContent having run first.
 * Clicks on both buttons and on the right top menu text are forwarded to the callback.
 */
package com.ixlatec.ui.settings_navigation_route.main

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixlatec.Const
import com.ixlatec.ui.BaseUI
import com.ixlatec.ui.settings_navigation_route.main.interfaces.SettingsFragmentCallback
import com.ixlatec.ui.view.RoundedButton
import com.ixlatec.ui.view.roundedButton

import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.sdk25.coroutines.onClick

class SettingsUI(override val callback: SettingsFragmentCallback) :
    BaseUI<SettingsFragmentCallback>() {

    /**
     * Assigned only in setContent, so reading any of these four before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var setColorsButton: RoundedButton
    lateinit var detailsButton: RoundedButton
    lateinit var name: TextView
    lateinit var info: TextView

    override fun setContent() {
        super.setContent()

        // The ids set here are the targets of the topToBottom constraints in setLayout, so
        // renaming an id means updating the matching constraint.
        constraintLayout.let {
            setColorsButton = it.roundedButton {
                id = Const.SettingsUIConsts.setColors
            }
            detailsButton = it.roundedButton {
                id = Const.SettingsUIConsts.details
            }
            name = it.textView {
                id = Const.SettingsUIConsts.name
            }
            info = it.textView {
                id = Const.SettingsUIConsts.info
            }
        }
    }

    /**
     * Constraints point at ids rather than at add order, so the stacking stays name, info,
     * details, colors whatever order these calls run in.
     */
    override fun setLayout() {
        layoutColorButton()
        layoutDetailsButton()
        layoutName()
        layoutInfo()
        bindRightTopMenuElementCallback()
    }

    private fun bindRightTopMenuElementCallback() {
        // rightText is inherited, and Anko's coroutine onClick runs this handler inside a
        // coroutine.
        rightText.onClick {
            callback.onRightTopMenuButtonClick()
        }
    }

    private fun layoutColorButton() {
        with(constraintLayout) {
            setColorsButton.apply {
                setPadding(context.dip(16f), context.dip(16f), context.dip(16f), context.dip(16f))
                textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                onClick {
                    callback.onColorButtonClick()
                }
            }.lparams(width = matchParent, height = dip(0)) {
                // setMargins takes left, top, right, bottom, which gives 16dp start and top, 8dp
                // end and no bottom margin, the same for every row.
                setMargins(dip(16f), dip(16f), dip(8f), 0)
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // Makes this button the last row, directly below the details button.
                topToBottom = Const.SettingsUIConsts.details
                horizontalBias = 0.0f
            }
        }
    }

    private fun layoutDetailsButton() {
        with(constraintLayout) {
            detailsButton.apply {
                textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                setPadding(context.dip(16f), context.dip(16f), context.dip(16f), context.dip(16f))
                onClick {
                    callback.onDetailsClick()
                }
            }.lparams(width = matchParent, height = dip(0)) {
                setMargins(dip(16f), dip(16f), dip(8f), 0)
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // Anchoring under info places this button between info and the color button.
                topToBottom = Const.SettingsUIConsts.info
                horizontalBias = 0.0f
            }
        }
    }

    private fun layoutName() {
        with(constraintLayout) {

            name.apply {
                textSize = Const.Layout.MEDIUM_TEXT_SIZE
                // Keeps the current typeface family but forces bold, which sets name apart from
                // info at the same text size.
                setTypeface(typeface, Typeface.BOLD)
            }.lparams(width = matchParent, height = wrapContent) {
                setMargins(dip(16f), dip(16f), dip(8f), 0)
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // Heads the stack, anchored to the top menu id instead of to a sibling.
                topToBottom = Const.BaseUI.topMenu
            }
        }
    }

    private fun layoutInfo() {
        with(constraintLayout) {

            info.apply {
                textSize = Const.Layout.MEDIUM_TEXT_SIZE
            }.lparams(width = matchParent, height = wrapContent) {
                setMargins(dip(16f), dip(16f), dip(8f), 0)
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // Hangs info under name, and the details button in turn hangs under info.
                topToBottom = Const.SettingsUIConsts.name
            }
        }
    }
}
