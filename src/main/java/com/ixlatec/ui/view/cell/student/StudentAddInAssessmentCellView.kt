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

class StudentAddInAssessmentCellView : StudentLongCellView() {


    private lateinit var addButtonView: Button

    override fun setContent() {
        // The parent creates the name and days views first, and the button is added after them.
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
     * Unlike the base layout, the name is pinned to the top with no bottom constraint, which
     * leaves room for the days line below.
     */
    override fun studentNameLayout() {

        with(constraintLayout) {
            studentNameTextView.apply {
                textSize = 17f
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
                // The button does not take taps, so they reach the cell itself. The icon only
                // shows the state, and redrawStudentLongCell swaps it.
                this.isClickable = false

                lparams(dip(24f), dip(24f)) {
                    setMargins(dip(16f), dip(8f), dip(16f), dip(4f))
                    // Top and bottom are both constrained, so the 24dp icon is centred vertically
                    // at the end edge.
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                    endToEnd = PARENT_ID
                }
            }
        }
    }
}
