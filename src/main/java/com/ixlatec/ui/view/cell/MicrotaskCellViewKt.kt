@file:JvmName("MicrotaskCellViewKt")

package com.ixlatec.ui.view.cell

import android.graphics.drawable.GradientDrawable
import com.ixlatec.Const
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.dip

// Highlights a selected cell with a blue border; expects a GradientDrawable background.
fun _ConstraintLayout.isMicrotaskSelected(isSelected: Boolean) {
    val strokeColor = if (isSelected) Const.Colors.BLUE else Const.Colors.BLACK
    // A width of 0 removes the border, so the black colour is not visible when the cell is
    // unselected.
    val strokeDpSize = if (isSelected) 1.5F else 0F

    (background as GradientDrawable).apply {
        // Throws if background is not a GradientDrawable.
        setStroke(
                context.dip(strokeDpSize),
                strokeColor
        )
    }
}
