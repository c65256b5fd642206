/*
 * Shows a student's assessments as rubric rows. The list is read through a property reference, so
 * each bind reads that property's current value. Each row gets its title, date and position, and
 * click events go back to the callback.
 */
package com.ixlatec.ui.student_navigation_route.assessments

import com.ixlatec.ui.BaseDetailsAdapter
import com.ixlatec.ui.assessment_navigation_route.main.interfaces.AssessmentDisplay
import com.ixlatec.ui.student_navigation_route.assessments.interfaces.StudentRubricsCallback
import com.ixlatec.ui.view.cell.RubricCellView

import kotlin.reflect.KProperty0

/**
 * Assessments adapter for a student.
 *
 * @param items Assessments.
 * @param callback Callback.
 */
class StudentAssessmentsAdapter(
    items: KProperty0<List<AssessmentDisplay>>,
    callback: StudentRubricsCallback
) : BaseDetailsAdapter<AssessmentDisplay, StudentRubricsHolder>(
    items, callback, RubricCellView(), StudentRubricsHolder::class.java
) {
    override fun onBindViewHolder(holder: StudentRubricsHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        items()[position].run {
            // The date fills the holder's counter field. The cast holds because the constructor
            // only accepts a StudentRubricsCallback.
            holder.bind(title, date, callback as StudentRubricsCallback, position)
        }
    }
}
