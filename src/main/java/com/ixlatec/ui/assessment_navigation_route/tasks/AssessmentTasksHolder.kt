/*
 * Holds the views of one skill-set cell and fills them for the assessment tasks list, with the
 * grade line hidden.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks

import android.view.View
import android.widget.TextView

import com.ixlatec.Const
import com.ixlatec.ui.BaseDetailsHolder

import org.jetbrains.anko.sdk25.coroutines.onClick

class AssessmentTasksHolder(itemView: View) : BaseDetailsHolder(itemView) {
    /**
     * All three lookups are asserted non-null, so the cell layout must contain each id.
     */
    val name = itemView.findViewById<TextView>(Const.SkillSetUIConsts.Cell.skillSetId)!!
    val microtasksCount = itemView.findViewById<TextView>(Const.SkillSetUIConsts.Cell.microtaskCountId)!!
    val gradeline = itemView.findViewById<View>(Const.SkillSetUIConsts.Cell.gradeline)!!

    fun bind(name: String, microtasksCount: String, callback: () -> Unit) {
        this.name.text = name
        this.microtasksCount.text = microtasksCount
        // GONE rather than INVISIBLE, so the grade line takes no space in this list.
        gradeline.visibility = View.GONE
        itemView.onClick { callback() }
    }
}
