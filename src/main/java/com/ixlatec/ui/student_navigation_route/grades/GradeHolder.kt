/*
 * Binds one grade row by setting the microtask name and grade text and sending a tap anywhere on
 * the row to the given callback. It also gives the grade container a newly built rectangle
 * background in the grade's colour.
 */
package com.ixlatec.ui.student_navigation_route.grades

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixlatec.Const
import com.ixlatec.ui.BaseDetailsHolder
import com.ixlatec.ui.student_navigation_route.grades.interfaces.GradeDisplay

import org.jetbrains.anko.sdk25.coroutines.onClick

class GradeHolder(itemView: View) : BaseDetailsHolder(itemView) {

    /**
     * Each lookup ends in !!, so the cell layout must contain all three ids, or building the
     * holder throws.
     */
    val name: TextView = itemView.findViewById(Const.GradeUIConsts.Cell.microtaskNameId)!!
    val gradeContainer: ConstraintLayout = itemView.findViewById(Const.GradeUIConsts.Cell.gradeContainerId)!!
    val gradeName: TextView = itemView.findViewById(Const.GradeUIConsts.Cell.gradeNameId)!!

    fun bind(name: String, grade: GradeDisplay, callback: () -> Unit) {
        this.name.setText(name)
        this.gradeName.setText(grade.text)
        // Anko's onClick sets the row's listener again on each bind, so a recycled row calls only
        // its latest callback.
        itemView.onClick { callback() }

        val gradeContainerDrawable = GradientDrawable()
        gradeContainerDrawable.mutate()
        gradeContainerDrawable.shape = GradientDrawable.RECTANGLE
        // Only the right-hand corners are rounded
        gradeContainerDrawable.cornerRadii = floatArrayOf(0f, 0f, 12f, 12f, 12f, 12f, 0f, 0f)
        // Each bind builds its own drawable, so this colour stays on this row only.
        gradeContainerDrawable.setColor(grade.color)

        gradeContainer.setBackground(gradeContainerDrawable)
    }
}
