@file:JvmName("StudentAddInAssessmentCellViewKt")

package com.ixlatec.ui.view.cell.student

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixlatec.Const
import com.ixlatec.R
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.constraint.layout._ConstraintLayout

/**
 * Recolours a long student cell and swaps its add/check icon for the given selection state.
 */
fun _ConstraintLayout.redrawStudentLongCell(isSelected: Boolean) {
    // These lookups expect a cell built like StudentAddInAssessmentCellView. A missing id gives
    // null, and the assignments below then throw.
    val daysTextView = findViewById<TextView>(Const.StudentUIConsts.Cell.daysId)!!
    val nameTextView = findViewById<TextView>(Const.StudentUIConsts.Cell.studentNameId)!!
    // Button extends TextView, so this typed lookup works for the add button.
    val addButtonView = findViewById<TextView>(Const.StudentUIConsts.Cell.addButtonId)!!

    val textColor = if (isSelected) Const.Colors.WHITE else Const.Colors.DEFAULT_TEXT_COLOR
    val color = if (isSelected) Const.Colors.BLUE else Const.Colors.WHITE
    val drawableId = if (isSelected) R.drawable.check else R.drawable.plus
    val addButtonBackgroundDrawable = ContextCompat.getDrawable(context, drawableId)


    nameTextView.textColor = textColor
    daysTextView.textColor = textColor
    addButtonView.backgroundDrawable = addButtonBackgroundDrawable


    // The rounded background is rebuilt on every call so the 8dp shape carries the selection
    // colour. custom_ripple serves as the ripple mask.
    background = RippleDrawable(Const.Colors.RIPPLE_COLOR_STATE_LIST,
            GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                this.setColor(color)
                setCornerRadius(context.dip(8f).toFloat())
            },
            context.getDrawable(R.drawable.custom_ripple)
    )
}
