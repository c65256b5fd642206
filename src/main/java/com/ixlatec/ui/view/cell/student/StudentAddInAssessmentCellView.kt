/*
 * Extends the long student cell with a 24dp add button at the end edge and pins the name to the
 * top. It also supplies an extension that repaints such a cell for its selected state. setContent
 * and setLayout run the parent's steps first, so the name and days views exist before the button
 * is added and placed. redrawStudentLongCell finds its views by id, so it only works on a layout
 * holding the name, days and add-button ids.
 */
package com.ixlatec.ui.view.cell.student

import android.graphics.Typeface
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import com.ixlatec.Const
import com.ixlatec.R
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.widget.TextView
import org.jetbrains.anko.constraint.layout._ConstraintLayout

class StudentAddInAssessmentCellView : StudentLongCellView() {


    private lateinit var addButtonView: Button

    override fun setContent() {
        super.setContent()
        addButtonView = constraintLayout.button {
            id = Const.StudentUIConsts.Cell.addButtonId
        }

    }


    override fun setLayout() {
        super.setLayout()

        addButtonLayout()
    }

    /**
     * Replaces the parent's placement, which centres the name with a 0.2 vertical bias, with a
     * fixed 8dp offset from the top.
     */
    override fun studentNameLayout() {

        with(constraintLayout) {
            studentNameTextView.apply {
                textSize = Const.Layout.MEDIUM_TEXT_SIZE
                setTypeface(typeface, Typeface.BOLD)
                textColor = Const.Colors.DEFAULT_TEXT_COLOR
                lparams(matchParent, wrapContent) {
                    setMargins(dip(8f), dip(8f), dip(8f), 0)
                    horizontalBias = 0f
                    startToStart = PARENT_ID
                    topToTop = PARENT_ID
                    endToEnd = PARENT_ID
                }
            }
        }
    }

    private fun addButtonLayout() {
        with(constraintLayout) {
            addButtonView.apply {
                backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.plus)
                // A non-clickable button does not consume taps, so touches reach the cell instead
                // of the icon.
                this.isClickable = false

                // Tying both top and bottom to the parent centres the square vertically.
                lparams(dip(24f), dip(24f)) {
                    setMargins(dip(16f), dip(8f), dip(16f), dip(4f))
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                    endToEnd = PARENT_ID
                }
            }
        }
    }
}

/**
 * Recolours a long student cell and swaps its add/check icon for the given selection state.
 */
fun _ConstraintLayout.redrawStudentLongCell(isSelected: Boolean) {
    // Every lookup uses !!, so a missing id throws NullPointerException. The button is read as a
    // TextView, which works because Button extends TextView.
    val daysTextView = findViewById<TextView>(Const.StudentUIConsts.Cell.daysId)!!
    val nameTextView = findViewById<TextView>(Const.StudentUIConsts.Cell.studentNameId)!!
    val addButtonView = findViewById<TextView>(Const.StudentUIConsts.Cell.addButtonId)!!

    // When selected, the cell shows white text on blue with a check icon; otherwise it shows
    // default text on white with a plus icon.
    val textColor = if (isSelected) Const.Colors.WHITE else Const.Colors.DEFAULT_TEXT_COLOR
    val color = if (isSelected) Const.Colors.BLUE else Const.Colors.WHITE
    val drawableId = if (isSelected) R.drawable.check else R.drawable.plus
    val addButtonBackgroundDrawable = ContextCompat.getDrawable(context, drawableId)


    nameTextView.textColor = textColor
    daysTextView.textColor = textColor
    addButtonView.backgroundDrawable = addButtonBackgroundDrawable


    // Each call replaces the whole background with a new ripple. The rounded rectangle in the
    // chosen colour is the content, and custom_ripple is the mask.
    background = RippleDrawable(Const.Colors.RIPPLE_COLOR_STATE_LIST,
            GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                this.setColor(color)
                setCornerRadius(context.dip(8f).toFloat())
            },
            context.getDrawable(R.drawable.custom_ripple)
    )
}
