/*
 * Builds a skill-set cell inside the inherited constraintLayout as a stack of three views: a
 * rounded red bar at the top, a bold skill-set title below it, and a microtask count line below
 * the title. setContent creates the views and gives them ids. setLayout then styles them and
 * constrains them by those ids, so setContent has to run first or the lateinit fields throw on
 * access.
 */
package com.ixlatec.ui.view.cell

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.ixlatec.Const
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class SkillSetCellView : BaseCellView() {

    private lateinit var skillSetView: TextView

    private lateinit var microtaskCountView: TextView

    /**
     * This view is only drawn as a bar; its id is the anchor that skillSetView is placed below.
     */
    private lateinit var gradeline: View

    override fun setContent() {
        skillSetView = constraintLayout.textView {
            id = Const.SkillSetUIConsts.Cell.skillSetId
        }

        microtaskCountView = constraintLayout.textView {
            id = Const.SkillSetUIConsts.Cell.microtaskCountId
        }

        gradeline = constraintLayout.view {

            id = Const.SkillSetUIConsts.Cell.gradeline
        }

    }

    override fun setLayout() {
        super.setLayout()
        skillSetLayout()
        microtaskCountLayout()
        gradelineLayout()
    }

    private fun gradelineLayout() {
        with(constraintLayout) {
            gradeline.apply {

                // A new drawable is built on each call: a filled rectangle with 12dp corners. dip
                // converts dp to whole pixels, so at density 2, dip(12f) gives 24px.
                background = GradientDrawable().apply {


                    shape = GradientDrawable.RECTANGLE

                    setCornerRadius(context.dip(12f).toFloat())
                    setColor(Const.Colors.RED)
                }

            }.lparams(dip(Const.Layout.COLORED_LINE_WIDTH), dip(Const.Layout.COLORED_LINE_HEIGHT)) {
                setMargins(dip(16f), dip(8f), dip(16f), 0)
                // Start and end are both tied to the parent, so a bias of 0 pushes the fixed-width
                // bar to the start edge instead of centring it.
                horizontalBias = 0f
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
            }
        }
    }

    private fun skillSetLayout() {
        with(constraintLayout) {
            skillSetView.apply {
                textSize = Const.Layout.MEDIUM_TEXT_SIZE
                setTypeface(typeface, Typeface.BOLD)
                textColor = Const.Colors.DEFAULT_TEXT_COLOR
                lparams(matchParent, wrapContent) {
                    setMargins(dip(16f), dip(8f), dip(16f), 0)
                    horizontalBias = 0f
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    // This refers to gradeline by id, so it depends on setContent having assigned
                    // that id.
                    topToBottom = Const.SkillSetUIConsts.Cell.gradeline
                }
            }
        }
    }


    private fun microtaskCountLayout() {

        with(constraintLayout) {
            microtaskCountView.apply {
                textColor = Const.Colors.DEFAULT_TEXT_COLOR
            }.lparams {
                // The bottom margin sets the gap under the cell's last line. This is the only view
                // tied to the parent's bottom.
                setMargins(dip(16f), dip(4f), 0, dip(16f))
                leftToLeft = PARENT_ID
                bottomToBottom = PARENT_ID
                topToBottom = Const.SkillSetUIConsts.Cell.skillSetId

            }
        }
    }


}
