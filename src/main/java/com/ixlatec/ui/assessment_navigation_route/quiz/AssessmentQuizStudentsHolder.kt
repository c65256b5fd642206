/*
 * Shows one student's name in a quiz list row and sends clicks on the whole row to a callback.
 */
package com.ixlatec.ui.assessment_navigation_route.quiz

import android.view.View
import android.widget.TextView

import com.ixlatec.Const
import com.ixlatec.ui.BaseDetailsHolder

import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * ViewHolder to show student's cell on quiz page
 */
class AssessmentQuizStudentsHolder(itemView: View) : BaseDetailsHolder(itemView) {

    /**
     * Throws at construction if the row lacks the student name view.
     */
    val name: TextView = itemView.findViewById(Const.StudentUIConsts.Cell.studentNameId)!!

    fun bind(name: String, callback: () -> Unit) {
        this.name.text = name
        itemView.onClick { callback() }
    }
}
