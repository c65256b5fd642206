/*
 * Builds a list whose first row is a sort switch, whose second row is a search filter, and whose
 * other rows are selectable student cells. The students are read again through a property
 * reference on each count and bind, so they always reflect the current list, and adapter positions
 * are offset by two from student indices. The filter holder is made once and kept, so the same
 * search view lasts across redraws. Sort and query changes go out through the injected lambdas,
 * and cell clicks go to the callback with the student index.
 */
package com.ixlatec.ui.assessment_navigation_route.add_student_to_assessment

import android.view.View
import android.view.ViewGroup

import com.ixlatec.ui.student_navigation_route.main.StudentsAdapter
import com.ixlatec.ui.student_navigation_route.main.interfaces.BaseStudentsCallback
import com.ixlatec.ui.student_navigation_route.main.interfaces.SelectableStudentDisplay
import com.ixlatec.ui.view.FilterView
import com.ixlatec.ui.view.Switch
import com.ixlatec.ui.view.cell.student.StudentAddInAssessmentCellView
import com.ixlatec.ui.view.cell.student.redrawStudentLongCell

import kotlin.reflect.KProperty0

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout._ConstraintLayout

/**
 * The view type values match adapter positions 0 and 1; every position after those is a student
 * row.
 */
private const val SORT_BUTTON_HOLDER = 0
private const val FILTER_HOLDER = 1
private const val ADD_STUDENT_HOLDER = 2

/**
 * Allows to select/deselect students
 */
class AddStudentsInAssessmentAdapter(
    students: KProperty0<List<SelectableStudentDisplay>>, callback: BaseStudentsCallback,
    private val onQueryTextChanged: (query: String?) -> Boolean = { _ -> true }, private val sort: (isChecked: Boolean) -> Unit = {},
    private val getSavedQuery: () -> String = { "" }, private val isChecked: Boolean = false) :
    StudentsAdapter<SelectableStudentDisplay>(students, callback) {

    // Kept after first creation so the search field is reused, not rebuilt, when the list asks for
    // the filter row again.
    private var filterHolder: FilterHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseStudentAdapterHolder {
        return when (viewType) {
            SORT_BUTTON_HOLDER -> {
                val switch = Switch()
                // The switch is rebuilt each time this view type is created, so its starting state
                // comes from the constructor value.
                switch.isChecked = isChecked
                switch.setCheckChangeListener { sort(it) }
                val view = switch.createView(AnkoContext.create(parent.context, parent))
                SortButtonHolder(view)
            }
            FILTER_HOLDER -> {
                if (filterHolder == null) {
                    val view = FilterView(onQueryTextChanged).createView(
                        AnkoContext.create(parent.context, parent))
                    filterHolder = FilterHolder(view, getSavedQuery, onQueryTextChanged)
                }
                // Not recyclable, so RecyclerView won't reuse this holder for other rows; focus is
                // requested so typing can carry on.
                filterHolder?.setIsRecyclable(false)
                filterHolder?.searchView?.requestFocus()
                filterHolder!!
            }
            else -> {
                val view = StudentAddInAssessmentCellView().createView(
                    AnkoContext.create(parent.context, parent))
                AddStudentInAssessmentHolder(view)
            }
        }
    }

    // Two extra rows for the switch and the filter: with 3 students the count is 5.
    override fun getItemCount() = students.get().size + 2

    override fun onBindViewHolder(holder: BaseStudentAdapterHolder, position: Int) {
        if (holder is AddStudentInAssessmentHolder) {
            // Position 2 maps to student index 0 because the first two rows are the header rows.
            val student = students.get()[position - 2]
            // The click reports the student index, not the adapter position, so the callback can
            // index the student list directly.
            holder.bind(student.name, student.days, position - 2, onCellClick = {
                callback.onItemClick(position - 2)
            })
            (holder.itemView as _ConstraintLayout).redrawStudentLongCell(isSelected = student.isSelected)
        } else if (holder is SortButtonHolder) {
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> SORT_BUTTON_HOLDER
            1 -> FILTER_HOLDER
            else -> ADD_STUDENT_HOLDER
        }
    }

    // Passes the position given to bind into the click handler; this adapter supplies the student
    // index there.
    inner class AddStudentInAssessmentHolder(itemView: View) : StudentsAdapter.StudentHolder(itemView) {
        override fun bind(name: String, days: Int, position: Int, onCellClick: (Int) -> Unit) {
            super.bind(name, days, position, onCellClick = {
                onCellClick(position)
            })
        }
    }

}
