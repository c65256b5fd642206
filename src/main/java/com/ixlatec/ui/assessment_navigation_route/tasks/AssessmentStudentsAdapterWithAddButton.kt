/*
 * Makes the assessment students list show one extra row after the students, and that row is the
 * add button.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks

import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.AssessmentStudentCallback
import com.ixlatec.ui.student_navigation_route.main.interfaces.StudentsDisplay
import com.ixlatec.ui.view.cell.student.StudentCellView

import kotlin.reflect.KProperty0

class AssessmentStudentsAdapterWithAddButton(
        items: KProperty0<List<StudentsDisplay>>,
        callback: AssessmentStudentCallback,
        cell: StudentCellView
) : AssessmentsStudentsAdapter(items, callback, cell) {
    // The extra last position is the add button (view type 1).
    override fun getItemViewType(position: Int) =
            if (position == itemCount - 1) 1
            else 0

    /**
     * One more than the student count. With no students the count is 1, and that only row is the
     * add button.
     */
    override fun getItemCount() = items.get().size + 1
}
