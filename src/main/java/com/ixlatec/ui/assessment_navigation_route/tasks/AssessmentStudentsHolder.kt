/*
 * Binds a student row in the assessment lists. It sets the name, enables the row and attaches the
 * click action, and for colourful students it also tints the row background.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import com.ixlatec.Const
import com.ixlatec.ui.student_navigation_route.main.interfaces.ColorfulStudentsDisplay
import com.ixlatec.ui.student_navigation_route.main.interfaces.StudentsDisplay

import org.jetbrains.anko.sdk25.coroutines.onClick

class AssessmentStudentsHolder(itemView: View) : AssessmentTasksStudentsListHolder(itemView) {
    /**
     * Asserted non-null, so the cell layout must contain the name view or construction throws.
     */
    val name = itemView.findViewById<TextView>(Const.StudentUIConsts.Cell.studentNameId)!!

    fun bind(name: String, callback: () -> Unit) {
        this.name.text = name
        // Set on each bind, so a reused holder is enabled whatever state it had before.
        itemView.isEnabled = true
        itemView.onClick { callback() }
    }

    /**
     * The tint is applied only when the display is a ColorfulStudentsDisplay and the background is
     * a GradientDrawable. In any other case the background stays as it is.
     */
    fun bind(display: StudentsDisplay, callback: () -> Unit){
        (display as? ColorfulStudentsDisplay)?.let {
            (itemView.background as? GradientDrawable)?.let {
                it.setColor((display as ColorfulStudentsDisplay).color)
            }
        }
        bind(display.name, callback)
    }
}
