/*
 * Builds a card-like horizontal row with a small rounded color swatch followed by bold label text,
 * on a white rounded background with a light shadow. Construction creates the swatch and label and
 * then styles them, and setText and setColor update them afterwards. The swatch stays red until
 * setColor is called. Two ViewManager extensions let Anko layouts add a cell inline.
 */
package com.ixlatec.ui.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.TextView

import com.ixlatec.Const

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class ColorPickerCell(context: Context) : _LinearLayout(context) {

    lateinit var colorView: View
    lateinit var textView: TextView

    init {
        setContent()
        setLayout()
    }

    fun setText(text: String) {
        textView.text = text
    }

    /**
     * Replaces the swatch background with a new 4dp-rounded drawable rather than recoloring the
     * old one.
     */
    fun setColor(color: Int) {
        layoutRoundedBackground(colorView, color, 4f)
    }

    private fun setContent() {
        view {
            id = Const.ColorPicker.Cell.colorViewId
        }.also {
            colorView = it
        }

        textView {
            id = Const.ColorPicker.Cell.textViewId
        }.also {
            textView = it
        }
    }

    private fun setLayout() {
        layoutBackground()
        layoutColorView()
        layoutTextView()
    }

    private fun layoutBackground() {
        // During init the cell has no parent yet, so rootView is the cell itself.
        layoutRoundedBackground(rootView, Const.Colors.WHITE, 12f)
        elevation = Const.Layout.WEAK_SHADOW
        setPadding(dip(8f), dip(8f), dip(8f), dip(8f))
        layoutParams = LayoutParams(matchParent, wrapContent).apply {
            setMargins(0, dip(8f), 0, 0)
        }
    }

    private fun layoutColorView() {
        layoutRoundedBackground(colorView, Const.Colors.RED, 4f)
        // Weights of 0.2 and 0.8 split the row's leftover width between the swatch and the label.
        colorView.layoutParams = LayoutParams(dip(24f), dip(24f), 0.2f).apply {
            setMargins(dip(8f), dip(4f), dip(8f), dip(4f))
        }
    }

    private fun layoutRoundedBackground(element: View, color: Int, radius: Float) {
        element.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Converts the radius from dp to pixels, so 4 becomes 8px at density 2.
            cornerRadius = element.context.dip(radius).toFloat()
            setColor(color)
        }
    }

    private fun layoutTextView() {
        textView.run {
            textSize = Const.Layout.MEDIUM_TEXT_SIZE
            setTextColor(Const.Colors.DEFAULT_TEXT_COLOR)
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.START
            textView.layoutParams =
                LayoutParams(matchParent, matchParent, 0.8f)
            // Overrides the START gravity set above, so the text ends up centered vertically.
            gravity = Gravity.CENTER_VERTICAL
        }
    }

}

/**
 * Adds a cell to this parent through ankoView and then runs the init block on it.
 */
inline fun ViewManager.colorPickerCell(init: ColorPickerCell.() -> Unit): ColorPickerCell {
    return ankoView({ ColorPickerCell(it) }, theme = 0) {
        init()
    }
}

fun ViewManager.colorPickerCell(): ColorPickerCell {
    return ankoView({ ColorPickerCell(it) }, theme = 0) {}
}
