/*
 * Adds a days text view under the student name. setContent calls super first so the name view
 * exists, and daysLayout runs after the parent's layout.
 */
package com.ixlatec.ui.view.cell.student

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.ixlatec.Const
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

open class StudentLongCellView : StudentCellView() {

    private lateinit var days: TextView

    override fun setContent() {
        super.setContent()
        days = constraintLayout.textView {
            id = Const.StudentUIConsts.Cell.daysId
        }
    }

    override fun setLayout() {
        super.setLayout()
        daysLayout()
    }


    private fun daysLayout() {

        with(constraintLayout) {
            days.apply {
                textColor = Const.Colors.DEFAULT_TEXT_COLOR
            }.lparams {
                setMargins(dip(8f), 0, 0, dip(8f))
                horizontalBias = 0f
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                // The view is tied below the name by id and to the parent's bottom, so it sits
                // between them. horizontalBias 0 keeps it at the start edge.
                topToBottom = Const.StudentUIConsts.Cell.studentNameId
                bottomToBottom = PARENT_ID
            }
        }
    }


}
