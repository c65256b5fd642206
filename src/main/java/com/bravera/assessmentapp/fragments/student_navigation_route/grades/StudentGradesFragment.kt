/*
 * Shows a student's grades in a list that the view model can refresh. Construction hands the view
 * model two callbacks and binds it to color storage; onViewCreated then attaches an adapter
 * reading studentGrades and sets the top menu button's visibility. The callbacks act only on the
 * created view, and onDetach unbinds color storage.
 */
package com.bravera.assessmentapp.fragments.student_navigation_route.grades

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixlatec.Const
import com.ixlatec.ui.student_navigation_route.grades.GradesAdapter
import com.ixlatec.ui.student_navigation_route.grades.GradesUI
import com.ixlatec.ui.student_navigation_route.grades.interfaces.GradesStrings
import com.bravera.assessmentapp.fragments.UIUpdater
import com.bravera.assessmentapp.fragments.UIUpdaterDetailsFragment
import com.bravera.assessmentapp.view_models.VMStudentGradesScreen


class StudentGradesFragment(override val viewModel: VMStudentGradesScreen)
    : UIUpdaterDetailsFragment<VMStudentGradesScreen, GradesStrings>(GradesStringsImpl), UIUpdater<VMStudentGradesScreen> {
    override val createUI: (VMStudentGradesScreen) -> GradesUI = ::GradesUI
    private var gradesRecyclerView: RecyclerView? = null
    init {
        // The view model triggers these after its data changes; update suffices because the
        // adapter gets a bound property reference, so it re-reads studentGrades on each call.
        viewModel.updateFragment = ::update
        viewModel.updateRecyclerTitle = ::updateRecyclerTitle
        viewModel.bindToColorStorage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(Const.BaseDetails.recyclerViewId).also {
            gradesRecyclerView = it
            it?.adapter = GradesAdapter(viewModel::studentGrades, viewModel)
        }
        // The !! requires the layout to contain the top menu's right view, else this throws;
        // INVISIBLE keeps the button's space in the layout.
        view.findViewById<View>(Const.TopMenu.rightId)!!.apply {
            visibility = if(viewModel.isChangeOrderButtonVisible)
                View.VISIBLE else View.INVISIBLE
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun update() {
        // Does nothing before onViewCreated, since the reference is still null then.
        gradesRecyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun updateRecyclerTitle() {
        // Skipped when view is null, before creation or after destruction.
        view?.findViewById<TextView>(Const.BaseDetails.recyclerTitle)?.apply {
            text = viewModel.recyclerTitle
        }
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.unbindFromColorStorage()
    }
}
