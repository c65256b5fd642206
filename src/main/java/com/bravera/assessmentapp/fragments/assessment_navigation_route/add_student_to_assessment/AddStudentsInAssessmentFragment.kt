/*
 * Lists students so they can be added to an assessment, with the view model driving the screen
 * through callbacks this fragment hands it at construction. The adapter reads the students and the
 * saved query through property references, so a later update call redraws whatever the view model
 * holds at that moment. Text typed into the search goes back to viewModel.getStudents, and the
 * sort control goes to viewModel.sort. Scrolling back to the top of the list hides the keyboard.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.add_student_to_assessment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlatec.Const
import com.ixlatec.ui.assessment_navigation_route.add_student_to_assessment.AddStudentsInAssessmentAdapter
import com.ixlatec.ui.assessment_navigation_route.add_student_to_assessment.AddStudentsInAssessmentUI
import com.ixlatec.ui.student_navigation_route.main.interfaces.StudentsStrings
import com.bravera.assessmentapp.extensions.hideKeyboard
import com.bravera.assessmentapp.extensions.showError
import com.bravera.assessmentapp.fragments.UIUpdater
import com.bravera.assessmentapp.fragments.UIUpdaterFragment
import com.bravera.assessmentapp.view_models.VMSelectStudentScreen

class AddStudentsInAssessmentFragment(override val viewModel: VMSelectStudentScreen): UIUpdaterFragment<VMSelectStudentScreen, AddStudentsInAssessmentUI, StudentsStrings>(StudentsAddInAssessmentStringsImpl), UIUpdater<VMSelectStudentScreen> {

    override val createUI = ::AddStudentsInAssessmentUI

    /**
     * The callbacks are wired before any view exists, which is why update and stopRefreshing reach
     * the view only through null-safe calls.
     */
    init {
        viewModel.updateFragment = this::update
        viewModel.showError = this::showError
        viewModel.stopRefreshing = this::stopRefreshing
    }

    private var recyclerView: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(Const.StudentUIConsts.recyclerViewId)
        // isSortedByLastName is read once here, unlike students and query, which are read each
        // time the adapter asks. A null query is ignored, and the listener returns true in every
        // case.
        recyclerView?.adapter = AddStudentsInAssessmentAdapter(
            students = viewModel::students,
            callback = viewModel,
            onQueryTextChanged = { if (it != null) viewModel.getStudents(it); true },
            sort = { viewModel.sort(it) },
            getSavedQuery = viewModel::query,
            isChecked = viewModel.isSortedByLastName
        )
        (recyclerView as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // When a scroll state change leaves position 0 as the first visible item, the keyboard
            // is hidden. For example, flinging back to the top hides it, while stopping partway
            // down the list does not.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val childIsFirst = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0
                if (childIsFirst) this@AddStudentsInAssessmentFragment.hideKeyboard()
            }
        })
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * With StudentsAddInAssessmentStringsImpl, this sets the top-right label to "Next" and the add
     * label to "+ Add students".
     */
    override fun setLabelsText(newValue: StudentsStrings) {
        super.setLabelsText(newValue)
        view?.findViewById<TextView>(Const.TopMenu.rightId)?.text = newValue.rightTextView
        view?.findViewById<TextView>(Const.StudentUIConsts.Add.addStudentTextViewId)?.text = newValue.addStudents
    }

    /**
     * Rebinds every row rather than only the rows that changed.
     */
    override fun update() {
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun stopRefreshing() {
        // Does nothing if this runs while the fragment has no view.
        view?.findViewById<SwipeRefreshLayout>(Const.StudentUIConsts.swipeRefreshLayoutId)?.isRefreshing = false
    }

}
