package com.ixlatec.ui.assessment_navigation_route.quiz

import com.ixlatec.ui.BaseDetailsAdapter
import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.AssessmentQuizBaseCallback
import com.ixlatec.ui.student_navigation_route.main.interfaces.StudentsDisplay
import com.ixlatec.ui.view.cell.student.StudentShortWithoutDeleteButtonCellView

import kotlin.reflect.KProperty0

class AssessmentsQuizStudentsAdapter(items: KProperty0<List<StudentsDisplay>>, callback: AssessmentQuizBaseCallback)
    : BaseDetailsAdapter<StudentsDisplay, AssessmentQuizStudentsHolder>
    (items, callback, StudentShortWithoutDeleteButtonCellView(), AssessmentQuizStudentsHolder::class.java) {

    override fun onBindViewHolder(holder: AssessmentQuizStudentsHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Items are read through the property on every bind, so the current list is used. The
        // click reports the position captured at bind time.
        holder.bind(items().get(position).name) {
            callback.onItemClick(position)
        }
    }
}
