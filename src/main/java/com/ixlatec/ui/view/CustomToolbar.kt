/*
 * Builds a white horizontal top bar with a left arrow button, a title view that can carry a
 * progress bar, two right image buttons that start hidden, and a right-aligned text of up to two
 * lines. setContent creates the children and gives them ids, and setLayout then styles them and
 * assigns LinearLayout weights. The extension functions at the end let Anko DSL code add the bar
 * to a parent.
 */
package com.ixlatec.ui.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.ixlatec.Const
import com.ixlatec.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageButton
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import android.view.ViewManager

class CustomToolbar(context: Context) : _LinearLayout(context) {
    lateinit var title: TextViewWithProgressBar
    lateinit var imageButton: ImageButton
    lateinit var rightButton: ImageButton
    lateinit var secondRightButton: ImageButton
    lateinit var rightText: TextView

    init {
        // setContent must run first, because setLayout reads the lateinit children it assigns.
        setContent()
        setLayout()
    }

    fun setContent() {
        orientation = LinearLayout.HORIZONTAL
        backgroundColor = Const.Colors.WHITE
        elevation = Const.Layout.STRONG_SHADOW

        id = Const.BaseUI.topMenu

        imageButton = imageButton {
            id = Const.TopMenu.leftId
        }

        title = ankoView(::TextViewWithProgressBar, 0) {
            id = Const.TopMenu.titleId
        }

        rightButton = imageButton {
            id = Const.TopMenu.rightButtonId
            visibility = View.GONE
        }

        secondRightButton = imageButton {
            id = Const.TopMenu.secondRightButtonId
            visibility = View.GONE
        }

        rightText = textView {
            id = Const.TopMenu.rightId
        }
    }

    fun setLayout() {
        layoutImageButton()
        layoutTitle()
        layoutRightButton()
        layoutSecondRightButton()
        layoutRightText()
    }

    private fun layoutImageButton() {
        imageButton.setImageResource(R.drawable.left_arrow)
        imageButton.background = null

        // This gravity belongs to the bar itself, so its children are packed from the start and
        // centred vertically.
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // This is set before the first layout, while left is still 0, so it acts as a horizontal
        // translation of the drawn button and does not change the space the button takes.
        imageButton.x = Const.Layout.LEFT_ELEMENT_X_SHIFT

        // Weights split the leftover width. With both right buttons gone, the weights 1, 5 and 2
        // remain, so the arrow gets its own width plus 1/8 of the rest, the title 5/8 and the text
        // 2/8.
        imageButton.lparams {
            width = wrapContent
            height = wrapContent
            gravity = Gravity.START
            weight = 1F
        }
    }

    private fun layoutTitle() {

        title.lparams {
            // A width of zero makes the title's width come only from its weight.
            width = title.context.dip(0)
            height = matchParent
            gravity= Gravity.CENTER
            weight= 5F
        }
    }

    private fun layoutRightText() {
        rightText.textSize = Const.Layout.SMALL_TEXT_SIZE
        rightText.setTextColor(Const.Colors.BLUE)
        rightText.ellipsize = TextUtils.TruncateAt.END
        rightText.maxLines = 2
        rightText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        rightText.setPadding(0,0,rightText.context.dip(8F),0)
        rightText.textAlignment = View.TEXT_ALIGNMENT_GRAVITY


        rightText.lparams {
            width = rightText.context.dip(0)
            height = matchParent
            gravity = Gravity.END
            weight = 2F
        }
    }

    private fun layoutRightButton() {
        rightButton.lparams {
            width = rightButton.context.dip(0)
            height = matchParent
        }
        rightButton.background = null
        // Gravity and weight are set on the params that lparams just created, and the safe cast
        // skips this if they are not LinearLayout params.
        rightButton.apply { (layoutParams as? LinearLayout.LayoutParams)?.apply {
            gravity = Gravity.END
            weight = 1F
        }}
    }

    private fun layoutSecondRightButton() {
        secondRightButton.lparams {
            width = secondRightButton.context.dip(0)
            height = matchParent
        }

        secondRightButton.background = null
        secondRightButton.apply { (layoutParams as? LinearLayout.LayoutParams)?.apply {
            gravity = Gravity.END
            weight = 1F
        }}
    }
}

/**
 * Adds a bar with no extra setup to the current Anko parent.
 */
inline fun ViewManager.customToolbar() = customToolbar {}
inline fun ViewManager.customToolbar(init: CustomToolbar.() -> Unit) = ankoView(::CustomToolbar, 0, init)
