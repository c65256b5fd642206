/*
 * Builds a compact student cell in a single setLayout override run after the base setup. The root
 * has no left margin and a white rounded background, and the name text is sized to its content
 * with padding inside it.
 */
package com.ixlatec.ui.view.cell.student

import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlatec.Const
import org.jetbrains.anko.dip
import org.jetbrains.anko.wrapContent

class StudentShortWithoutDeleteButtonCellView : StudentCellView() {

    override fun setLayout() {
        super.setLayout()
        constraintLayout.apply {
            layoutParams = ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                // A left margin of 0 lets the cell start flush with its container, with 4dp above
                // and below and 8dp on the right.
                setMargins(
                    0,
                    dip(4.0f),
                    dip(8.0f),
                    dip(4.0f)
                )
                val rectShape = GradientDrawable()
                rectShape.shape = GradientDrawable.RECTANGLE
                rectShape.cornerRadius =
                        (dip(12.0f)).toFloat()
                rectShape.setColor(Const.Colors.WHITE)
                background = rectShape
                validate()
            }
        }
        // The name layout is set here and not in studentNameLayout, so it is applied straight
        // after the root params; 8dp padding on each side gives the text room in place of outer
        // margins.
        studentNameTextView.apply {
            setPadding(dip(8.0f), dip(8.0f), dip(8.0f), dip(8.0f))
            layoutParams = ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                // A wrap-content width with zero bias keeps the text at the start edge, and the
                // top and bottom constraints centre it vertically.
                horizontalBias = 0.0f
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                validate()
            }
        }
    }
}
