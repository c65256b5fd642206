/*
 * Shows the assessments list and links the screen's view model to this fragment by assigning the
 * fragment's UI methods to the view model's callbacks, so the view model drives list refreshes,
 * errors, dialogs, titles and the top-right count label. The view model gets its router when the
 * fragment attaches. Once the view exists, the list adapter is bound and a background sync starts
 * unless the device is offline or a sync task is already recorded. Sync failures are shown on the
 * main thread.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.main

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlatec.Const.AssessmentUIConsts
import com.ixlatec.Const.TopMenu
import com.ixlatec.ui.assessment_navigation_route.main.AssessmentAdapter
import com.ixlatec.ui.assessment_navigation_route.main.AssessmentsUI
import com.ixlatec.ui.assessment_navigation_route.main.interfaces.AssessmentsStrings
import com.bravera.assessmentapp.R
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.extensions.showConfirmationDialog
import com.bravera.assessmentapp.extensions.showError
import com.bravera.assessmentapp.fragments.UIUpdater
import com.bravera.assessmentapp.fragments.UIUpdaterFragment
import com.bravera.assessmentapp.main.MainActivity
import com.bravera.assessmentapp.main.TaskManager
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.view_models.VMAssessmentScreen
import com.bravera.assessmentapp.view_models.VMAssessmentScreen.DisplayMode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.imageResource

class AssessmentsFragment(
    override val viewModel: VMAssessmentScreen
) : UIUpdaterFragment<VMAssessmentScreen, AssessmentsUI, AssessmentsStrings>(
    AssessmentsStringsImpl
), UIUpdater<VMAssessmentScreen> {



    /**
     * Both stay null until onViewCreated looks them up, so view-model callbacks that arrive
     * earlier do nothing.
     */
    private var recyclerView: RecyclerView? = null
    private var rightTopButton: TextView? = null


    override val createUI: (VMAssessmentScreen) -> AssessmentsUI = ::AssessmentsUI

    /**
     * The callbacks are assigned at construction, before any view exists; the ones that touch
     * views go through nullable references and skip silently until the views are found.
     */
    init {
        this.viewModel.updateFragment = ::update
        this.viewModel.updateAssessmentsCount = ::updateRightTopButton
        this.viewModel.showError = ::showError
        this.viewModel.showConfirmation = ::showConfirmationDialog
        this.viewModel.isLoading = ::isLoading
        this.viewModel.setTitle = ::setTitle
        this.viewModel.resetTitle = ::resetTitle
        this.viewModel.showProgressDialog = ::showProgressDialog
        this.viewModel.hideProgressDialog = ::hideProgressDialog
        this.viewModel.notifyItemChanged = ::notifyItemChanged
        this.viewModel.stopRefreshing = ::stopRefreshing
    }

    /**
     * Besides the inherited labels, sets the add button text from the new strings and resets the
     * left top-menu icon.
     */
    override fun setLabelsText(newValue: AssessmentsStrings) {
        super.setLabelsText(newValue)
        view?.findViewById<TextView>(AssessmentUIConsts.addNewAssessmentButtonId)?.text = newValue.blueButtonText
        view?.findViewById<ImageButton>(TopMenu.leftId)?.imageResource = R.drawable.ic_action_name
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.viewModel.initializeRouter(Navigator.assessmentsRouter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        this.recyclerView = view.findViewById(AssessmentUIConsts.recyclerViewId)
        this.rightTopButton = view.findViewById(TopMenu.rightId)

        // The bound property reference reads the view model's current assessments on each call, so
        // replacing the list needs only update() or notifyItemChanged, not a new adapter.
        this.recyclerView?.adapter = AssessmentAdapter(this.viewModel::assessments, this.viewModel)

        super.onViewCreated(view, savedInstanceState)

        this.synchronize()
    }

    override fun update() {
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    fun synchronize() {
        // Skips the sync when offline or when TaskManager still holds a sync task, so a second
        // sync is not started on top of a running one.
        if (!MainActivity.reachibility.isConnectedOrConnecting(activity) || TaskManager.syncTask != null) return

        GlobalScope.launch {
            // Only a failed result is handled, and the error is shown through invokeOnMainThread
            // because this coroutine runs off the main thread.
            TaskManager.handleSync(TaskManager.setSyncTask()).exceptionOrNull()?.let {
                invokeOnMainThread {
                    showError(it)
                }
            }
        }
    }

    private fun updateRightTopButton(count: Int) {
        // For example, a count of 5 in THIS_MONTH mode shows "This month (5)".
        rightTopButton?.text = when(this.viewModel.displayMode) {
            DisplayMode.ALL -> "All ($count)"
            DisplayMode.THIS_MONTH -> "This month ($count)"
        }
    }

    /**
     * Redraws a single row, unlike update, which rebinds the whole list.
     */
    private fun notifyItemChanged(position: Int) {
        recyclerView?.adapter?.notifyItemChanged(position)
    }

    private fun stopRefreshing() {
        // The layout is looked up on each call, so this does nothing once the view is gone.
        view?.findViewById<SwipeRefreshLayout>(AssessmentUIConsts.swipeRefreshLayoutId)?.isRefreshing = false
    }
}
