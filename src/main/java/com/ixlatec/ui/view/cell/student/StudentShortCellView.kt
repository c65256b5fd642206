/*
 * Builds a compact student cell on top of StudentCellView. It gives the root ConstraintLayout
 * small margins and a white rounded-rectangle background, then pins the name text to all four
 * parent edges with margins around it. Each override calls super first, so these layout params
 * take the place of whatever the base setup assigned.
 */
package com.ixlatec.ui.view.cell.student

import android.graphics.drawable.GradientDrawable
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixlatec.Const
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

class StudentShortCellView : StudentCellView() {

    private lateinit var deleteButtonView: Button

    /**
     * Margins are left, top, right and bottom, converted from dp to pixels: 8dp on the right and
     * 4dp on the other sides.
     */
    override fun setLayout() {
        super.setLayout()
        constraintLayout.apply {
            layoutParams = ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                setMargins(
                    dip(4.0f),
                    dip(4.0f),
                    dip(8.0f),
                    dip(4.0f)
                )
                // The background lands on constraintLayout, the outer apply receiver, because the
                // layout params have no background; the 12dp radius rounds all four corners.
                val shape = GradientDrawable()
                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius =
                    (dip(12.0f)).toFloat()
                shape.setColor(Const.Colors.WHITE)
                background = shape
                validate()
            }
        }
    }

    override fun studentNameLayout() {
        super.studentNameLayout()
        constraintLayout.apply {
            studentNameTextView.apply {
                layoutParams = ConstraintLayout.LayoutParams(matchParent, wrapContent).apply {
                    setMargins(
                        dip(8.0f),
                        dip(16.0f),
                        dip(8.0f),
                        dip(16.0f)
                    )
                    // The text is constrained to both parent sides, so a zero bias keeps it at the
                    // start edge instead of centring it when there is slack.
                    horizontalBias = 0.0f
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    validate()
                }
            }
        }
    }
}
