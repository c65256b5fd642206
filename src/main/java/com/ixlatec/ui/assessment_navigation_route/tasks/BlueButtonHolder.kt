/*
 * Holds the blue add-button row and wires a click on the view with the shared button id to a given
 * action.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks

import android.view.View

import com.ixlatec.Const

import org.jetbrains.anko.sdk25.coroutines.onClick

class BlueButtonHolder(itemView: View) : AssessmentTasksStudentsListHolder(itemView) {
    fun bind(callback: () -> Unit) {
        itemView.findViewById<View>(Const.BaseDetails.blueButtonId)!!.onClick {
            callback()
        }
    }
}
