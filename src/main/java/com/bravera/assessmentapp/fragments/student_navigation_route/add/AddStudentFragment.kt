/*
 * Connects the add-student screen's view model to its views. The init block gives the view model
 * callbacks for button state, errors and progress dialogs. onViewCreated then attaches text
 * watchers, so each edit of the email or logbook-code field goes to a view-model checker.
 * setLabelsText fills the labels from AddStudentStringsImpl.
 */
package com.bravera.assessmentapp.fragments.student_navigation_route.add

import android.os.Bundle
import android.view.View
import com.ixlatec.Const
import com.ixlatec.ui.student_navigation_route.add.AddStudentUI
import com.ixlatec.ui.student_navigation_route.add.interfaces.AddStudentStrings
import com.ixlatec.ui.view.RoundedButton
import com.ixlatec.ui.view.TitledTextView
import com.bravera.assessmentapp.extensions.showError
import com.bravera.assessmentapp.fragments.BaseFragment
import com.bravera.assessmentapp.view_models.VMAddStudentsScreen

class AddStudentFragment(override val viewModel: VMAddStudentsScreen): BaseFragment<VMAddStudentsScreen, AddStudentUI, AddStudentStrings>(AddStudentStringsImpl) {
    override val createUI = ::AddStudentUI
    /**
     * This is set only in onViewCreated, so updateButton works only after the view exists.
     */
    private lateinit var addStudentButton: RoundedButton

    override fun setLabelsText(newValue: AddStudentStrings) {
        super.setLabelsText(newValue)
        // The safe calls mean label updates are silently skipped while the fragment has no view.
        view?.findViewById<TitledTextView>(Const.AddStudentUIConsts.logbookCodeId)?.setHint(newValue.logbookHint)
        view?.findViewById<TitledTextView>(Const.AddStudentUIConsts.logbookCodeId)?.titleTextView?.text = newValue.logbookTitle
        view?.findViewById<RoundedButton>(Const.AddStudentUIConsts.roundedButtonId)?.setText(newValue.buttonText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! requires the layout to contain these ids and throws otherwise. Each keystroke
        // sends the whole field text to the checker.
        view.findViewById<TitledTextView>(Const.AddStudentUIConsts.emailId)!!.inputFieldView.addTextChangedListener(TextChangeListener(viewModel::emailChecker))
        view.findViewById<TitledTextView>(Const.AddStudentUIConsts.logbookCodeId)!!.inputFieldView.addTextChangedListener(TextChangeListener(viewModel::logbookcodeChecker))
        addStudentButton = view.findViewById<RoundedButton>(Const.AddStudentUIConsts.roundedButtonId)!!
        // The button starts inactive, so only the view model's updateButtonState callback can
        // enable it.
        updateButton(false)
    }

    init {
        viewModel.updateButtonState = this::updateButton
        viewModel.showError = { showError(it)  }
        viewModel.showProgressDialog = this::showProgressDialog
        viewModel.hideProgressDialog = this::hideProgressDialog
    }

    fun updateButton(active: Boolean) {
        addStudentButton.changeState(active)
        // Clickability is switched as well as the visual state, so an inactive button also ignores
        // taps.
        with(addStudentButton) { isClickable = active }
    }
}
