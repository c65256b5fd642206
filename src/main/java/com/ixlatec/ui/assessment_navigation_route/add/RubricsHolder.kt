/*
 * Holds one rubric row with a name, a skillset count and a radio button, looked up by id from the
 * cell view.
 */
package com.ixlatec.ui.assessment_navigation_route.add

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import com.ixlatec.Const
import com.ixlatec.ui.BaseDetailsHolder

import org.jetbrains.anko.sdk25.coroutines.onClick

class RubricsHolder(itemView: View) : BaseDetailsHolder(itemView) {
    /**
     * The !! lookups throw at construction if the cell view lacks any of these ids.
     */
    val name = itemView.findViewById<TextView>(Const.RubricsUIConsts.Cell.nameId)!!
    val skillsetsCount = itemView.findViewById<TextView>(Const.RubricsUIConsts.Cell.countId)!!
    val radioButton = itemView.findViewById<RadioButton>(Const.RubricsUIConsts.Cell.radioButtonId)!!


    fun bind(name: String, skillsetsCount: String, isSelected: Boolean, callback: () -> Unit) {
        this.name.text = name
        this.skillsetsCount.text = skillsetsCount
        this.radioButton.isChecked = isSelected

        // Each bind replaces the previous click handler. A tap flips the radio button straight
        // away, before the callback runs, and the next bind sets the checked state again from
        // isSelected.
        itemView.onClick {
            radioButton.isChecked = !radioButton.isChecked
            callback()
        }
    }
}
