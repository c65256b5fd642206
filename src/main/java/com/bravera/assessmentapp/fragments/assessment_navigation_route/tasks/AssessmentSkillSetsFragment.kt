/*
 * Shows two lists for one view model: students at the top and skill sets below. The constructor
 * gives the view model three refresh callbacks, so it can ask for either list or both to be
 * redrawn. onViewCreated then attaches adapters that read the view model's students and skillSets
 * through property references, so a refresh only needs notifyDataSetChanged. A refresh requested
 * before the view exists does nothing, because both list fields are still null and every call on
 * them is a safe call.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.tasks

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixlatec.Const
import com.ixlatec.ui.assessment_navigation_route.tasks.AssessmentSkillSetsUI
import com.ixlatec.ui.assessment_navigation_route.tasks.AssessmentStudentsAdapterWithAddButton
import com.ixlatec.ui.assessment_navigation_route.tasks.AssessmentTasksAdapter
import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.AssessmentTasksStrings
import com.ixlatec.ui.view.TextViewWithProgressBar
import com.ixlatec.ui.view.cell.student.StudentShortCellView
import com.bravera.assessmentapp.fragments.UIUpdater
import com.bravera.assessmentapp.fragments.UIUpdaterDetailsFragment
import com.bravera.assessmentapp.view_models.VMAssessmentSkillSetsScreen


class AssessmentSkillSetsFragment(override val viewModel: VMAssessmentSkillSetsScreen) :
    UIUpdaterDetailsFragment<VMAssessmentSkillSetsScreen, AssessmentTasksStrings>(AssessmentTasksStringsImpl), UIUpdater<VMAssessmentSkillSetsScreen> {

    // Properties
    // ----------

    private var skillSetsRecyclerView: RecyclerView? = null
    private var studentsRecyclerView: RecyclerView? = null
    override val createUI: (VMAssessmentSkillSetsScreen) -> AssessmentSkillSetsUI = ::AssessmentSkillSetsUI

    // Init
    // ----

    init {
        // These are registered in init, before any view exists, which works because each callback
        // reaches the lists only through null-safe calls.
        viewModel.updateFragment = ::update
        viewModel.updateStudents = ::updateStudents
        viewModel.updateSkillSets = ::updateSkillSets
    }

    // Functions
    // ---------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        studentsRecyclerView = view.findViewById(Const.AssessmentSkillSets.topRecyclerView)
        skillSetsRecyclerView = view.findViewById(Const.BaseDetails.recyclerViewId)
        // The list is passed as a property reference, so the adapter can read its current value
        // each time it binds.
        studentsRecyclerView?.adapter = AssessmentStudentsAdapterWithAddButton(viewModel::students,
            viewModel.StudentsRecyclerViewCallback(),
            StudentShortCellView()
        )
        skillSetsRecyclerView?.adapter = AssessmentTasksAdapter(viewModel::skillSets, viewModel)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setLabelsText(newValue: AssessmentTasksStrings) {
        // newValue is ignored; the title comes from viewModel.title, and the progress bar is
        // hidden first.
        view?.findViewById<TextViewWithProgressBar>(Const.TopMenu.titleId)?.hideProgressBar()
        view?.findViewById<TextViewWithProgressBar>(Const.TopMenu.titleId)?.titleTextView?.text =
            viewModel.title
    }

    override fun update() {
        updateStudents()
        updateSkillSets()
    }

    private fun updateStudents() {
        studentsRecyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun updateSkillSets() { skillSetsRecyclerView?.adapter?.notifyDataSetChanged() }
}
