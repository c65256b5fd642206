/*
 * Adapts a list of student display items into list rows, creating either a student cell holder or
 * a blue add-button holder for each view type. Binding forwards a row click to the callback with
 * the row's position, and an add-button click to the callback's add action.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks

import android.view.ViewGroup

import com.ixlatec.ui.BaseDetailsAdapter
import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.AssessmentStudentCallback
import com.ixlatec.ui.student_navigation_route.main.interfaces.StudentsDisplay
import com.ixlatec.ui.view.BlueExtraRoundedButton
import com.ixlatec.ui.view.cell.student.StudentCellView

import kotlin.reflect.KProperty0

import org.jetbrains.anko.AnkoContext

/**
 * items is a property reference, so each get() reads whatever list the property holds at that
 * moment. isNeedColor chooses whether a student row is bound from the whole display item or from
 * its name alone.
 */
open class AssessmentsStudentsAdapter(items: KProperty0<List<StudentsDisplay>>,
                                 callback: AssessmentStudentCallback,
                                 cell: StudentCellView,
                                 val isNeedColor: Boolean = false) :
        BaseDetailsAdapter<StudentsDisplay, AssessmentTasksStudentsListHolder>(
                items, callback, cell, AssessmentTasksStudentsListHolder::class.java) {

    // View type 0 is a student cell, any other type is the add button
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssessmentTasksStudentsListHolder {
        return if (viewType == 0) {
            AssessmentStudentsHolder(cell.createView(AnkoContext.create(parent.context, parent)))
        } else {
            BlueButtonHolder(BlueExtraRoundedButton().createView(AnkoContext.create(parent.context, parent)))
        }
    }

    override fun onBindViewHolder(holder: AssessmentTasksStudentsListHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is AssessmentStudentsHolder) {
            if (isNeedColor) {
                holder.bind(items.get()[position]) {
                    callback.onItemClick(position)
                }
            } else {
                holder.bind(items.get()[position].name) {
                    callback.onItemClick(position)
                }
            }
        } else if (holder is BlueButtonHolder) {
            // Smart-casts the callback so onAddClick can be called; a callback of any other type
            // throws ClassCastException here.
            callback as AssessmentStudentCallback
            holder.bind {
                callback.onAddClick()
            }
        }
    }

    /**
     * Counts only the list entries, read afresh through the property reference on each call.
     */
    override fun getItemCount() = items.get().size
}
