/*
 * Builds a vertical linear layout that stacks two single-line text views, the first string above
 * the second, for use as a two-line dialog title. Construction creates both views, then styles
 * them, and stretches the layout to full width.
 */
package com.ixlatec.ui.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView

import com.ixlatec.Const

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class AlertDialogTitleTwoString(
    context: Context,
    var firstString: String,
    var secondString: String
) : _LinearLayout(context) {

    lateinit var firstTextView: TextView
    lateinit var secondTextView: TextView

    /**
     * Content must be created before layout, because layout reads the lateinit text views and
     * would fail if they were still unset.
     */
    init {
        setContent()
        setLayout()
    }

    private fun setContent() {
        orientation = VERTICAL
        textView {
            id = Const.AlertDialogTitleTwoString.firstTextViewId
            text = firstString
        }.also {
            firstTextView = it
        }
        textView {
            id = Const.AlertDialogTitleTwoString.secondTextViewId
            text = secondString
        }.also {
            secondTextView = it
        }
    }

    private fun setLayout() {
        layoutTextView(firstTextView)
        layoutTextView(secondTextView)
        layoutParams = LayoutParams(matchParent, wrapContent)
    }

    private fun layoutTextView(view: TextView) {
        with(view) {
            textSize = Const.Layout.MEDIUM_TEXT_SIZE
            setTextColor(Const.Colors.DEFAULT_TEXT_COLOR)
            // Long strings stay on one line and end in an ellipsis.
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = LayoutParams(matchParent, wrapContent).apply {
                setMargins(context.dip(4.0f), 0, 0, 0)
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

}
