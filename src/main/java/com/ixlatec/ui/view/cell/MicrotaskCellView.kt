/*
 * Builds a single-line microtask card on the base cell's constraintLayout. setContent creates the
 * name TextView, and setLayout styles and centres it, then turns the layout itself into a rounded,
 * elevated white card with a fixed width. isMicrotaskSelected casts the card's GradientDrawable
 * background and draws a stroke on it, so that function depends on setLayout having run first.
 */
package com.ixlatec.ui.view.cell

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlatec.Const
import com.ixlatec.Const.MicrotaskUIConsts
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout._ConstraintLayout

class MicrotaskCellView(
        private var screenWidth: Int
) : BaseCellView() {
    private lateinit var microtaskName: TextView

    override fun setLayout() {
        constraintLayout.apply {
            microtaskName.apply {
                textColor = Const.Colors.DEFAULT_TEXT_COLOR
                textSize = Const.Layout.MEDIUM_TEXT_SIZE
                ellipsize = TextUtils.TruncateAt.END
                // A single line with END truncation keeps every card the same height, and longer
                // names are cut with an ellipsis.
                maxLines = 1
                setPadding(dip(8F), dip(8F), dip(8F), dip(8F))
                layoutParams = ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                    validate()
                }
            }
            // screenWidth is passed through dip, so it is a count in dp: a value of 180 at density
            // 2 gives a card 360px wide.
            val element = ConstraintLayout.LayoutParams(dip(screenWidth), matchParent).apply {
                // The margins are 8dp at top, end and bottom, and zero at the start.
                setMargins(0, dip(8F), dip(8F), dip(8F))
            }
            // Rounded white card; the stroke is toggled by isMicrotaskSelected.
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dip(12F).toFloat()
                setColor(Const.Colors.WHITE)
            }
            elevation = Const.Layout.WEAK_SHADOW

            element.validate()
            layoutParams = element
        }
    }

    override fun setContent() {
        constraintLayout.textView {
            microtaskName = this
            id = MicrotaskUIConsts.Cell.microtaskNameId
        }
    }
}

// Highlights a selected cell with a blue border; expects a GradientDrawable background.
fun _ConstraintLayout.isMicrotaskSelected(isSelected: Boolean) {
    val strokeColor = if (isSelected) Const.Colors.BLUE else Const.Colors.BLACK
    // An unselected cell gets a stroke of width 0, so no border shows whatever the colour; a
    // selected one gets 1.5dp, which is 3px at density 2.
    val strokeDpSize = if (isSelected) 1.5F else 0F

    (background as GradientDrawable).apply {
        setStroke(
                context.dip(strokeDpSize),
                strokeColor
        )
    }
}
