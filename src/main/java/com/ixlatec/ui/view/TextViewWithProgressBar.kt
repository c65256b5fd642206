/*
 * Builds a full-width row with a bold, centred title that can switch into a loading state, where a
 * small tinted spinner appears beside the title. Construction creates a ConstraintLayout holding
 * the spinner and the title, then gives both their starting constraints with the spinner hidden.
 * showProgressBar and hideProgressBar move between the two states by changing the title's width,
 * gravity and constraints and by toggling the spinner's visibility. The ViewManager extensions let
 * Anko DSL code create the view inline.
 */
package com.ixlatec.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixlatec.Const

import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.textView
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint

class TextViewWithProgressBar(context: Context) : _LinearLayout(context) {

    lateinit var constraintLayout: _ConstraintLayout
    lateinit var progressBar: ProgressBar
    lateinit var titleTextView: TextView

    /**
     * setContent must run first because setLayout reads the lateinit views that it assigns.
     */
    init {
        setContent()
        setLayout()
    }

    private fun setContent() {
        constraintLayout = constraintLayout {
            progressBar = progressBar {
                id = Const.TextViewWithProgressBar.progressBar
            }
            titleTextView = textView() {
                id = Const.TextViewWithProgressBar.textView
            }
        } as _ConstraintLayout
    }

    private fun setLayout() {
        constraintLayout.layoutParams =
            LinearLayout.LayoutParams(matchParent, matchParent)
        layoutProgressBar()
        layoutTitleTextView()

    }

    private fun layoutProgressBar() {
        progressBar.visibility = View.GONE
        // MULTIPLY tints the spinner's indeterminate drawable with the blue colour in place of its
        // theme colour.
        progressBar.indeterminateDrawable.setColorFilter(
            Const.Colors.BLUE,
            PorterDuff.Mode.MULTIPLY
        )
        progressBar.setLparams(
            progressBar.dip(Const.Layout.SYNC_PROGRESS_BAR_SIZE),
            progressBar.dip(Const.Layout.SYNC_PROGRESS_BAR_SIZE),
            null
        )

    }

    private fun layoutTitleTextView() {
        titleTextView.apply {
            textSize = Const.Layout.MEDIUM_TEXT_SIZE
            textColor = Const.Colors.DEFAULT_TEXT_COLOR
            setTypeface(typeface, Typeface.BOLD)
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
            gravity = Gravity.CENTER
            // A matchConstraint width with start and end both pinned to the parent stretches the
            // title across the whole row, so centred gravity centres the text within it.
            setLparams(
                constraintLayout.matchConstraint,
                matchParent,
                ConstraintLayout.LayoutParams.PARENT_ID
            )
        }

    }

    fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
        // The title switches to wrapContent while still pinned to both parent sides, so the view
        // shrinks to its text and sits centred, leaving room on its left for the spinner; the text
        // inside it is start-aligned.
        titleTextView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        titleTextView.setLparams(
            wrapContent,
            matchParent,
            ConstraintLayout.LayoutParams.PARENT_ID
        )
        // The progress bar sits vertically centred, its end attached to the title's start
        progressBar.layoutParams = ConstraintLayout.LayoutParams(
            constraintLayout.dip(Const.Layout.SYNC_PROGRESS_BAR_SIZE),
            constraintLayout.dip(Const.Layout.SYNC_PROGRESS_BAR_SIZE)
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            endToStart = titleTextView.id
            // validate() resolves the constraint fields just set before the params are assigned to
            // the spinner.
            validate()
        }
    }

    fun hideProgressBar() {
        // Restores the width, gravity and constraints that layoutTitleTextView sets at
        // construction, so this undoes showProgressBar.
        progressBar.visibility = View.GONE
        titleTextView.gravity = Gravity.CENTER
        titleTextView.setLparams(
            constraintLayout.matchConstraint,
            matchParent,
            ConstraintLayout.LayoutParams.PARENT_ID
        )
    }

    // The layout params are applied only when an end constraint is given
    private fun View.setLparams(width: Int, height: Int, endToEndConstraint: Int?) {
        // Every view laid out this way is pinned to the parent's top, bottom and start; the end
        // constraint is the only part that varies.
        ConstraintLayout.LayoutParams(width, height)
            .apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEndConstraint?.let {
                    endToEnd = it
                    validate()
                    layoutParams = this
                }
            }
    }
}

/**
 * The view is created through ankoView with theme 0, which then runs init on it so callers can
 * configure it inside a DSL block.
 */
fun ViewManager.textViewWithProgressBar(init: TextViewWithProgressBar.() -> Unit): TextViewWithProgressBar =
    ankoView({ TextViewWithProgressBar(it) }, theme = 0, init = init)

fun ViewManager.textViewWithProgressBar(): TextViewWithProgressBar =
    ankoView({ TextViewWithProgressBar(it) }, theme = 0) {}
