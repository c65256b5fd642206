/*
 * Shows the student list in a RecyclerView and lets the view model drive the screen through
 * callbacks. The init block points the view model's callback slots at this fragment's methods.
 * onAttach gives the view model its router, and onViewCreated builds the adapter. The adapter
 * reads the students, the query and the sort order straight from the view model. update and
 * onSynchronizeAction tell the adapter to redraw when the view model asks.
 */
package com.bravera.assessmentapp.fragments.student_navigation_route.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixlatec.Const
import com.ixlatec.ui.student_navigation_route.main.StudentsAdapter
import com.ixlatec.ui.student_navigation_route.main.StudentsUI
import com.ixlatec.ui.student_navigation_route.main.interfaces.StudentsStrings
import com.bravera.assessmentapp.R
import com.bravera.assessmentapp.extensions.hideKeyboard
import com.bravera.assessmentapp.extensions.showDialog
import com.bravera.assessmentapp.extensions.showError
import com.bravera.assessmentapp.fragments.UIUpdater
import com.bravera.assessmentapp.fragments.UIUpdaterFragment
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.view_models.VMStudentScreen

import org.jetbrains.anko.imageResource

class StudentsFragment(override val viewModel: VMStudentScreen) : UIUpdaterFragment<VMStudentScreen, StudentsUI<VMStudentScreen>, StudentsStrings>(StudentsStringsImpl), UIUpdater<VMStudentScreen> {

    override val createUI: (VMStudentScreen) -> StudentsUI<VMStudentScreen> = { viewModel: VMStudentScreen ->
        StudentsUI(viewModel)
    }

    //Setup Recycler View elements
    private var students_recycler_view: RecyclerView? = null

    //Setup viewModel callbacks
    init {
        // This runs at construction, before any view exists, so callbacks that touch views rely on
        // safe calls and do nothing until onViewCreated has run.
        viewModel.apply {
            updateFragment = ::update
            // Inside apply, `this` is the view model, so the qualifier is needed to reach the
            // fragment's showError.
            showError = { this@StudentsFragment.showError(it) }
            isLoading = ::isLoading
            setTitle = { t: String -> this@StudentsFragment.setTitle(t) }
            resetTitle = ::resetTitle
            onSynchronizeAction = ::onSynchronizeAction
            onEmptyAssessmentsError = this@StudentsFragment::onEmptyAssessmentsError
            stopRefreshing = ::stopRefreshing
        }
    }

    override fun setLabelsText(newValue: StudentsStrings) {
        super.setLabelsText(newValue)
        // Both lookups go through `view?`, so nothing is set before the view exists or when an id
        // is not found.
        view?.findViewById<TextView>(Const.TopMenu.rightId)?.text =
            newValue.rightTextView
        view?.findViewById<ImageButton>(Const.TopMenu.leftId)?.imageResource = R.drawable.ic_action_name
    }

    //Initialize the viewModel router
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The router is handed over again on every attach.
        viewModel.initializeRouter(Navigator.studentsRouter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //setup list view
        students_recycler_view = view.findViewById(Const.StudentUIConsts.recyclerViewId)
        // The students property reference is read on each call, not copied once. The search
        // callback skips a null query and always returns true. isSortedByLastName is read only
        // once, here.
        students_recycler_view?.adapter = StudentsAdapter(
            viewModel::students,
            viewModel,
            { query ->
                query?.let { viewModel.getStudents(it) }
                true
            },
            { ascending -> viewModel.sort(ascending) },
            viewModel::getQuery,
            viewModel.isSortedByLastName
        )

        //hide keyboard on scroll to top
        (students_recycler_view as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The cast expects a LinearLayoutManager. Any scroll state change while the first
                // row is visible hides the keyboard.
                if ((recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
                    hideKeyboard()
                }
            }
        })

        // The adapter is already set before the base class's view setup runs.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun update() {
        // Rebinds every row with no diff.
        students_recycler_view?.adapter?.notifyDataSetChanged()
    }

    private fun stopRefreshing() {
        view?.findViewById<SwipeRefreshLayout>(Const.StudentUIConsts.swipeRefreshLayoutId)?.isRefreshing = false
    }

    /**
     * The dialog's callback does nothing, so it only shows the message.
     */
    private fun onEmptyAssessmentsError(name: String)  {
        showDialog("Error", "No assessments for $name") {}
    }

    private fun onSynchronizeAction() {
        (students_recycler_view?.findViewHolderForAdapterPosition(1) as? StudentsAdapter.FilterHolder)?.apply {
            searchView.setQuery(this@StudentsFragment.viewModel.getQuery(), false)
            searchView.isIconified = true
        }

        // The Unit payload asks for a partial rebind of the filter row.
        students_recycler_view?.adapter?.notifyItemChanged(1, Unit)
    }
}
