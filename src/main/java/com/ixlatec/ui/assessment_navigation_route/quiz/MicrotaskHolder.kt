/*
 * Binds one microtask row: the name TextView is found once per holder, and each bind sets its text
 * and replaces the row's click handler.
 */
package com.ixlatec.ui.assessment_navigation_route.quiz

import android.view.View
import android.widget.TextView

import com.ixlatec.Const
import com.ixlatec.ui.BaseDetailsHolder
import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.MicrotaskDisplay
import com.ixlatec.ui.view.cell.isMicrotaskSelected

import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.sdk25.coroutines.onClick

class MicrotaskHolder(itemView: View) : BaseDetailsHolder(itemView) {

    val name = itemView.findViewById<TextView>(Const.MicrotaskUIConsts.Cell.microtaskNameId)!!

    fun bind(display: MicrotaskDisplay, callback: () -> Unit) {
        name.text = display.name
        (itemView as? _ConstraintLayout)?.isMicrotaskSelected(display.isCurrent)
        itemView.onClick { callback() }
    }
}
