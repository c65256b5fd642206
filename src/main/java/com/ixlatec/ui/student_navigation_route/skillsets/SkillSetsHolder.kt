/*
 * Holds one skill set cell: it looks up its views by id once, then fills them on each bind.
 */
package com.ixlatec.ui.student_navigation_route.skillsets

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.ixlatec.Const
import com.ixlatec.ui.BaseDetailsHolder
import org.jetbrains.anko.sdk25.coroutines.onClick

class SkillSetsHolder(itemView: View) : BaseDetailsHolder(itemView) {

    /**
     * The !! throws when the cell view has no view with this id, so the ids in Const must match
     * the cell's layout.
     */
    val name: TextView = itemView.findViewById(Const.SkillSetUIConsts.Cell.skillSetId)!!
    val microtasksCount: TextView = itemView.findViewById(Const.SkillSetUIConsts.Cell.microtaskCountId)!!
    val grade: View = itemView.findViewById(Const.SkillSetUIConsts.Cell.gradeline)!!

    fun bind(name: String, microtasksCount: String, color: Int, callback: () -> Unit) {
        this.name.text = name
        // The parameter hides the property, so the qualifier points at the TextView field.
        this@SkillSetsHolder.microtasksCount.text = microtasksCount

        // Each bind sets a new click listener, so a recycled view calls only the latest callback.
        itemView.onClick { callback() }

        // A new drawable is made on every bind: a rectangle with 12-pixel rounded corners, filled
        // with the item's color and set as the grade strip's background.
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 12f
            setColor(color)
        }.also(grade::setBackground)
    }
}
