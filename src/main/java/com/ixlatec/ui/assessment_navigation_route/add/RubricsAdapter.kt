/*
 * Binds rubric rows for the add assessment screen onto holders created by BaseDetailsAdapter. The
 * list is read through a property reference, so each bind sees the property's current value.
 */
package com.ixlatec.ui.assessment_navigation_route.add

import com.ixlatec.ui.BaseDetailsAdapter
import com.ixlatec.ui.assessment_navigation_route.add.interfaces.AddAssessmentCallback
import com.ixlatec.ui.assessment_navigation_route.add.interfaces.SelectableRubricsDisplay
import com.ixlatec.ui.view.cell.RubricWithRadioButtonCellView

import kotlin.reflect.KProperty0

class RubricsAdapter(
    items: KProperty0<List<SelectableRubricsDisplay>>,
    callback: AddAssessmentCallback) : BaseDetailsAdapter<SelectableRubricsDisplay, RubricsHolder>(
    items, callback, RubricWithRadioButtonCellView(), RubricsHolder::class.java) {


    override fun onBindViewHolder(holder: RubricsHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The row's data is fetched by position on every bind, and the same position is captured
        // in the click lambda handed to callback.onItemClick.
        items.get().elementAt(position).apply {
            holder.bind(name, skillsetsCount, isSelected) { callback.onItemClick(position) }
        }

    }

}
