/*
 * Add-assessment screen built on UIUpdaterFragment. At construction it points the view model's
 * update, error and item-change callbacks at its own methods, so the view model drives redraws of
 * the rubric list. On attach it gives the view model a date picker delegate whose progress hooks
 * use this fragment's progress dialog, then sets the initial date.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.add

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlatec.Const
import com.ixlatec.ui.assessment_navigation_route.add.AddAssessmentUI
import com.ixlatec.ui.assessment_navigation_route.add.RubricsAdapter
import com.ixlatec.ui.assessment_navigation_route.add.interfaces.AddAssessmentStrings
import com.bravera.assessmentapp.extensions.showError
import com.bravera.assessmentapp.fragments.UIUpdaterFragment
import com.bravera.assessmentapp.view_models.VMChangeAssessment

class AddAssessmentFragment(
    override val viewModel: VMChangeAssessment
): UIUpdaterFragment<VMChangeAssessment, AddAssessmentUI, AddAssessmentStrings>(
    AddAssessmentStringsImpl
) {
    init {
        // These are set before any view exists. update and notifyItemChanged reach the list
        // through safe calls, so they do nothing until onViewCreated sets rubricsRecyclerView.
        viewModel.updateFragment = ::update
        viewModel.showError = { showError(it) }
        viewModel.notifyItemChanged = ::notifyItemChanged
    }

    private var rubricsRecyclerView: RecyclerView? = null
    override val createUI = ::AddAssessmentUI

    override fun setLabelsText(newValue: AddAssessmentStrings) {
        super.setLabelsText(newValue)

        view?.findViewById<TextView>(Const.TopMenu.rightId)?.text = newValue.next
        view?.findViewById<TextView>(Const.DatePickerView.titleTextViewId)?.text = newValue.datePickerTitle
        view?.findViewById<TextView>(Const.AssessmentUIConsts.Add.rubricsRecyclerTitleTextViewId)?.text = newValue.rubricsRecyclerViewTitle
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        viewModel.datePickerDelegate = DatePickerDelegateImpl(fragmentManager!!).also {
            it.showProgressBar = ::showProgressDialog
            it.hideProgressBar = ::hideProgressDialog
        }

        viewModel.setInitialDate()
    }

    /**
     * The recycler and its adapter are set up before super, which refreshes the view model from
     * storage, so an update caused by that refresh finds the adapter in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup rubrics recycler view
        rubricsRecyclerView = view.findViewById<RecyclerView?>(
            Const.AssessmentUIConsts.Add.rubricsRecyclerViewId
        )?.also {
            it.adapter = RubricsAdapter(viewModel::rubrics, viewModel)
            // With no item animator, notifyItemChanged redraws a row at once, without a change
            // animation.
            it.itemAnimator = null        }

        super.onViewCreated(view, savedInstanceState)
    }

    private fun notifyItemChanged(position: Int) {
        rubricsRecyclerView?.adapter?.notifyItemChanged(position)
    }

    override fun update() {
        rubricsRecyclerView?.adapter?.notifyDataSetChanged()
    }
}
