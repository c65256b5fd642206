/*
 * Shows a list of skill sets in a BaseDetailsAdapter, using SkillSetCellView cells and
 * SkillSetsHolder holders.
 */
package com.ixlatec.ui.student_navigation_route.skillsets

import com.ixlatec.ui.BaseDetailsAdapter
import com.ixlatec.ui.student_navigation_route.skillsets.interfaces.SkillSetsCallback
import com.ixlatec.ui.student_navigation_route.skillsets.interfaces.SkillSetsDisplay
import com.ixlatec.ui.view.cell.SkillSetCellView
import kotlin.reflect.KProperty0

class SkillSetsAdapter(items: KProperty0<List<SkillSetsDisplay>>, callback: SkillSetsCallback)
    : BaseDetailsAdapter<SkillSetsDisplay, SkillSetsHolder>(items, callback,
        SkillSetCellView(), SkillSetsHolder::class.java) {
    /**
     * The list is read through items.get() on every bind, so a new list assigned to the backing
     * property is used without rebuilding the adapter. The click lambda keeps the position it was
     * bound with and passes it to onItemClick.
     */
    override fun onBindViewHolder(holder: SkillSetsHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        items.get()[position].apply {
            holder.bind(name, microtasksCount, color) {
                callback.onItemClick(position)
            }
        }
    }
}
