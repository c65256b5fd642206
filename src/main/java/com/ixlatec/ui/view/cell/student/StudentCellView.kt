/*
 * Base student cell holding one bold name text view in the inherited constraintLayout.
 * studentNameLayout is open, so subclasses can place the name differently, and setLayout calls it
 * after the base layout.
 */
package com.ixlatec.ui.view.cell.student

import android.graphics.Typeface
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.ixlatec.Const
import com.ixlatec.ui.view.cell.BaseCellView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

open class StudentCellView : BaseCellView() {

    protected lateinit var studentNameTextView: TextView

    override fun setContent() {
        studentNameTextView = constraintLayout.textView {
            id = Const.StudentUIConsts.Cell.studentNameId
        }
    }

    override fun setLayout() {
        super.setLayout()
        studentNameLayout()
    }


    open fun studentNameLayout() {

        with(constraintLayout) {
            studentNameTextView.apply {
                textSize = Const.Layout.MEDIUM_TEXT_SIZE
                setTypeface(typeface, Typeface.BOLD)
                textColor = Const.Colors.DEFAULT_TEXT_COLOR
                lparams(matchParent, wrapContent) {
                    setMargins(dip(8f), 0, dip(8f), 0)
                    horizontalBias = 0f
                    // Top and bottom are both tied to the parent, so a bias of 0.2 places the name
                    // a fifth of the way into the free vertical space. For example, when 100px is
                    // free, the name sits 20px down.
                    verticalBias = 0.2f
                    topToTop = PARENT_ID
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    bottomToBottom = PARENT_ID
                }
            }
        }
    }

}
