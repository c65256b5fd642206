/*
 * Supplies microtask grade items to grade rows. After the base adapter binds a holder, it binds
 * the name and grade of the item at that position.
 */
package com.ixlatec.ui.student_navigation_route.grades

import com.ixlatec.ui.BaseDetailsAdapter
import com.ixlatec.ui.student_navigation_route.grades.interfaces.GradesCallback
import com.ixlatec.ui.student_navigation_route.grades.interfaces.MicrotaskGradeDisplay
import com.ixlatec.ui.view.cell.GradeCellView

import kotlin.reflect.KProperty0

class GradesAdapter(items: KProperty0<List<MicrotaskGradeDisplay>>,
                    callback: GradesCallback
) : BaseDetailsAdapter<MicrotaskGradeDisplay, GradeHolder>(items, callback, GradeCellView(), GradeHolder::class.java) {

    override fun onBindViewHolder(holder: GradeHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Calling items() reads the property again, so each bind uses the list as it is at that
        // moment.
        items().get(position).let {
            holder.bind(it.name, it.grade) {
                // The position is captured at bind time and passed to onItemClick when the row is
                // tapped.
                callback.onItemClick(position)
            }
        }
    }
}
