package com.bravera.assessmentapp.fragments.assessment_navigation_route.add_student_to_assessment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlatec.Const
import com.ixlatec.ui.BaseStrings
import com.ixlatec.ui.assessment_navigation_route.add_student_to_assessment.AddStudentsInAssessmentAdapter
import com.ixlatec.ui.assessment_navigation_route.add_student_to_assessment.AddStudentsInAssessmentUI
import com.ixlatec.ui.student_navigation_route.main.interfaces.BaseStudentsCallback
import com.ixlatec.ui.student_navigation_route.main.interfaces.StudentsStrings
import com.bravera.assessmentapp.extensions.hideKeyboard
import com.bravera.assessmentapp.extensions.showError
import com.bravera.assessmentapp.fragments.UIUpdater
import com.bravera.assessmentapp.fragments.UIUpdaterFragment
import com.bravera.assessmentapp.view_models.VMSelectStudentScreen

class AddStudentsInAssessmentFragment(override val viewModel: VMSelectStudentScreen): UIUpdaterFragment(StudentsAddInAssessmentStringsImpl), UIUpdater<VMSelectStudentScreen> {

    override val createUI = ::AddStudentsInAssessmentUI

    /**
     * Wired at construction, before any view exists. update does nothing until onViewCreated sets
     * recyclerView.
     */
    init {
        viewModel.setUpdateFragment(this::update)
        viewModel.setShowError(this::showError)
        viewModel.setStopRefreshing(this::stopRefreshing)
    }

    /**
     * The base passes BaseStrings, which must be StudentsStrings or the cast throws. The call goes
     * to the overload below.
     */
    override fun setLabelsTexty(strings: BaseStrings) { setLabelsTexty(strings as StudentsStrings) }

    private var recyclerView: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(Const.StudentUIConsts.recyclerViewId)
        // query answers true even for null text, which fetches nothing. isSorted is read once,
        // when the adapter is built.
        recyclerView?.adapter = AddStudentsInAssessmentAdapter(
            dataSource = viewModel::students,
            callback = viewModel as BaseStudentsCallback,
            query = { if (it != null) viewModel.getStudents(it); true },
            sort = { viewModel.sort(it) },
            getQuery = viewModel::query,
            isSorted = viewModel.isSortedByLastName()
        )
        (recyclerView as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Assumes a LinearLayoutManager. The keyboard hides whenever scroll state changes
                // while the first row is showing.
                val childIsFirst = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0
                if (childIsFirst) this@AddStudentsInAssessmentFragment.hideKeyboard()
            }
        })
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setLabelsTexty(newValue: StudentsStrings) {
        super.setLabelsTexty(newValue)
        view?.findViewById<TextView>(Const.TopMenu.rightId)?.text = newValue.rightTextView
        view?.findViewById<TextView>(Const.StudentUIConsts.Add.addStudentTextViewId)?.text = newValue.addStudents
    }

    override fun update() {
        // Rebinds every row, since the view model gives no change ranges.
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun stopRefreshing() {
        // requireView throws if this runs while the fragment has no view.
        this.requireView().findViewById<SwipeRefreshLayout>(Const.StudentUIConsts.swipeRefreshLayoutId).isRefreshing = false
    }

}
