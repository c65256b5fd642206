/*
 * Builds the tablet version of the microtask cell, whose layout fills its parent's width and grows
 * in height with the name; the name has no line limit and so wraps. The background is a
 * GradientDrawable with no fill set, which lets isMicrotaskSelected cast it and add or clear a
 * stroke on this cell as well.
 */
package com.ixlatec.ui.view.cell

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlatec.Const
import com.ixlatec.Const.MicrotaskUIConsts
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.wrapContent

class MicrotaskCellViewTablet : BaseCellView() {
    private lateinit var microtaskName: TextView

    override fun setContent() {
        constraintLayout.textView {
            microtaskName = this
            id = MicrotaskUIConsts.Cell.microtaskNameId
        }
    }

    override fun setLayout() {
        constraintLayout.apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
            }
            microtaskName.apply {
                layoutParams = ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                    // A bias of 0 keeps the wrapped text at the start edge.
                    horizontalBias = 0F

                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    // With no bottom constraint the name sits at the top of the cell, and the
                    // cell's wrap-content height follows the padded text.
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID

                    validate()
                }
                textColor = Const.Colors.DEFAULT_TEXT_COLOR
                textSize = Const.Layout.MEDIUM_TEXT_SIZE
                setPadding(dip(8F), dip(8F), dip(8F), dip(8F))
            }
            // The width fills the parent and the height wraps the name, with every margin set to
            // zero.
            layoutParams = ConstraintLayout.LayoutParams(matchParent, wrapContent).apply {
                setMargins(dip(0), dip(0), dip(0), dip(0))
                validate()
            }
        }
    }
}
