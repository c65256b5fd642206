/*
 * Lists skill sets on the assessment tasks screen with skill-set cells and AssessmentTasksHolder.
 * Each bind runs the base binding first, then fills the name and microtask count and sends clicks
 * to onItemClick.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks

import com.ixlatec.ui.BaseDetailsAdapter
import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.AssessmentSkillSetsCallback
import com.ixlatec.ui.student_navigation_route.skillsets.interfaces.SkillSetsDisplay
import com.ixlatec.ui.view.cell.SkillSetCellView

import kotlin.reflect.KProperty0

class AssessmentTasksAdapter(
        items: KProperty0<List<SkillSetsDisplay>>,
        callback: AssessmentSkillSetsCallback
) : BaseDetailsAdapter<SkillSetsDisplay, AssessmentTasksHolder>(items, callback, SkillSetCellView(), AssessmentTasksHolder::class.java){

    override fun onBindViewHolder(holder: AssessmentTasksHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The list is read through the property reference on every bind, so each row shows the
        // list as it is at that moment.
        val element = items.get()[position]
        holder.bind(element.name, element.microtasksCount){
            // Reports the position captured when this row was bound.
            callback.onItemClick(position)
        }
    }
}
