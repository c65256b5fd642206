/*
 * Builds a vertical pair made of a bold title label with a single-line text input beneath it,
 * preset as an email field. During construction the views are created first and styled second.
 * setHint lets callers replace the default hint afterwards, and the ViewManager extensions add the
 * view from Anko DSL code.
 */
package com.ixlatec.ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.ViewManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.ixlatec.Const
import com.ixlatec.EMAIL
import com.ixlatec.EMAIL_HINT

import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.hintTextColor
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textView
import org.jetbrains.anko.editText
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.custom.ankoView

class TitledTextView(context: Context) : _LinearLayout(context) {

    lateinit var titleTextView: TextView
    lateinit var inputFieldView: EditText

    init {
        setContent()
        setLayout()
    }

    private fun setContent() {
        titleTextView = textView() {
            id = Const.TitledTextView.titleId
        }
        inputFieldView = editText() {
            id = Const.TitledTextView.inputFieldId
        }
    }

    private fun setLayout() {
        orientation = LinearLayout.VERTICAL
        titleTextView.apply {
            text = EMAIL
            textSize = Const.Layout.MEDIUM_TEXT_SIZE
            setTypeface(typeface, Typeface.BOLD)
            textColor = Const.Colors.DEFAULT_TEXT_COLOR
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
                .apply {
                    // Only the left margin is set: 4dp, converted to pixels for the screen
                    // density, indents the label slightly from the input.
                    setMargins(this@TitledTextView.context.dip(4f), 0, 0, 0)
                }
        }
        inputFieldView.apply {
            hint = EMAIL_HINT
            hintTextColor = Const.Colors.GRAY_A3
            singleLine = true
            // IME_ACTION_NEXT shows a Next key on the soft keyboard, which moves focus to the
            // following field instead of finishing input.
            imeOptions = EditorInfo.IME_ACTION_NEXT
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
        }
    }


    /**
     * Replaces the EMAIL_HINT set during construction.
     */
    fun setHint(hint: String) {
        inputFieldView.hint = hint
    }
}

fun ViewManager.titledTextView(init: TitledTextView.() -> Unit): TitledTextView =
    ankoView({ TitledTextView(it) }, theme = 0, init = init)

fun ViewManager.titledTextView(): TitledTextView =
    ankoView({ TitledTextView(it) }, theme = 0) {}
