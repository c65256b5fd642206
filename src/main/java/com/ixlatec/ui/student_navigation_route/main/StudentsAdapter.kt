/*
 * Feeds a RecyclerView a sort-switch row at position 0, a search filter row at position 1, and
 * then one cell per student, reading the list afresh through a property reference on every count
 * and bind. The switch reports its checked state to the sort lambda. The search view's query
 * changes go to onQueryTextChanged. A click on a student cell passes that student's list index to
 * callback.onItemClick. The filter holder is built once and kept in a field, so later requests for
 * that view type get the same holder back.
 */
package com.ixlatec.ui.student_navigation_route.main

import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixlatec.Const
import com.ixlatec.ui.student_navigation_route.main.interfaces.BaseStudentsCallback
import com.ixlatec.ui.student_navigation_route.main.interfaces.StudentsDisplay
import com.ixlatec.ui.view.FilterView
import com.ixlatec.ui.view.Switch
import com.ixlatec.ui.view.cell.student.StudentLongCellView

import kotlin.reflect.KProperty0

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
 */
private const val SORT_BUTTON_HOLDER = 0
private const val FILTER_HOLDER = 1
private const val STUDENT_HOLDER = 2

open class StudentsAdapter<Display : StudentsDisplay>(protected val students: KProperty0<List<Display>>,
                                                 protected val callback: BaseStudentsCallback,
                                                 private val onQueryTextChanged: (String?) -> Boolean = { true },
                                                 private val sort: (Boolean) -> Unit = { },
                                                 private val getSavedQuery: () -> String = { "" },
                                                 private val isChecked: Boolean = false) : RecyclerView.Adapter<StudentsAdapter.BaseStudentAdapterHolder>() {

    // Created on the first request for the filter view type and returned again on later requests
    // instead of being rebuilt.
    private var filterHolder: FilterHolder? = null

    abstract class BaseStudentAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SortButtonHolder(itemView: View) : BaseStudentAdapterHolder(itemView)

    class FilterHolder(itemView: View, private val getSavedQuery: () -> String, val onQueryTextChanged: (String?) -> Boolean) : BaseStudentAdapterHolder(itemView) {
        var searchView = itemView.findViewById<SearchView>(Const.FilterView.searchViewId)!!

        init {
            with(searchView) {
                queryHint = "Student Name"
                isIconifiedByDefault = false
            }
            val savedQuery = getSavedQuery()
            // A saved query is restored by posting to the view's message queue, and the query
            // callback is run again so the list matches the restored text; an empty saved query
            // leaves the search view blank.
            if (savedQuery.isNotEmpty()) {
                searchView.post {
                    searchView.setQuery(savedQuery, false)
                    onQueryTextChanged(savedQuery)
                }
            }
        }
    }

    open class StudentHolder(itemView: View) : BaseStudentAdapterHolder(itemView) {
        var name: TextView = itemView.findViewById(Const.StudentUIConsts.Cell.studentNameId)!!
        var days: TextView = itemView.findViewById(Const.StudentUIConsts.Cell.daysId)!!

        /**
         * The days count gets a "Days: " prefix, so 5 shows as "Days: 5"; the click handler
         * captures the position given at bind time.
         */
        open fun bind(name: String, days: Int, position: Int, onCellClick: (Int) -> Unit) {
            this.name.text = name
            this.days.text = "Days: $days"
            itemView.onClick { onCellClick(position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseStudentAdapterHolder {
        return when(viewType) {
            SORT_BUTTON_HOLDER -> {
                val view = Switch().apply {
                    isChecked = this@StudentsAdapter.isChecked
                    setCheckChangeListener(sort)
                }.createView(AnkoContext.create(parent.context, parent))
                SortButtonHolder(view)
            }
            FILTER_HOLDER -> {
                if (filterHolder == null) filterHolder = FilterHolder(FilterView(onQueryTextChanged).createView(AnkoContext.create(parent.context, parent)),
                        getSavedQuery, onQueryTextChanged)
                // Marking the holder non-recyclable keeps the pool from reusing it for another
                // row; focus is requested on every creation.
                return filterHolder?.apply {
                    setIsRecyclable(false)
                    searchView?.requestFocus()
                }!!
            }
            else -> {
                val view = StudentLongCellView().createView(AnkoContext.create(parent.context, parent))
                StudentHolder(view)
            }
        }
    }

    // the sort button and filter rows come before the students
    override fun getItemCount() = students().size + 2

    override fun onBindViewHolder(holder: BaseStudentAdapterHolder, position: Int) {
        when(holder) {
            is StudentHolder -> {
                // Positions are shifted by the two header rows, so adapter position 2 reads
                // students()[0], and a click on it reports index 0.
                with(students()[position - 2]) {
                    holder.bind(
                            name,
                            days,
                            position - 2) { pos -> callback.onItemClick(pos) }
                }
            }
            is SortButtonHolder -> { }
        }
    }

    // Positions 0 and 1 are the header rows; every later position is a student cell.
    override fun getItemViewType(position: Int) = when(position) {
        0 -> SORT_BUTTON_HOLDER
        1 -> FILTER_HOLDER
        else -> STUDENT_HOLDER
    }

}
