/*
 * Builds a single styled text label inside a wrap-content LinearLayout as a reusable Anko
 * component. createView creates the layout, stores it, adds the TextView through setContent and
 * then styles it through setLayout. Both stored views are lateinit, so reading either one before
 * createView runs throws.
 */
package com.ixlatec.ui.view

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ixlatec.Const

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class SortButtonTextView: AnkoComponent<ViewGroup> {

    lateinit var linearLayout: _LinearLayout
    lateinit var textView: TextView

    override fun createView(ui: AnkoContext<ViewGroup>): LinearLayout {
        return ui.linearLayout {
            // This must be stored before setContent and setLayout run, because both reach the
            // layout through this field.
            this@SortButtonTextView.linearLayout = this
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
            setContent()
            // This runs after setContent because layoutTextView styles the textView that
            // setContent assigns.
            setLayout()
        }
    }

    private fun setContent() {
        textView = linearLayout.textView {
            id = Const.SortButtonTextView.textViewId
        }
    }

    private fun setLayout() {
        layoutTextView()
    }

    private fun layoutTextView() {
        textView.apply {
            textColor = Const.Colors.GRAY_6D
            textSize = Const.Layout.MEDIUM_TEXT_SIZE
            // Margins run left, top, right, bottom: 8dp on the left and top, 4dp on the right and
            // bottom.
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                setMargins(
                    linearLayout.context.dip(8f),
                    linearLayout.context.dip(8f),
                    linearLayout.context.dip(4f),
                    linearLayout.context.dip(4f)
                )
            }
        }
    }


}
