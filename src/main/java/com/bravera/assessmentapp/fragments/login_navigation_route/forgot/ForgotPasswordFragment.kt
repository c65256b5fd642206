/*
 * Hosts the forgot-password screen on the shared login fragment base, building ForgotPasswordUI
 * from the callback object and taking its labels from ForgotPasswordStingsImpl. Construction
 * points the callback's error and reset-sent handlers at this fragment, so sendReset results
 * appear here as an error or a dialog.
 */
package com.bravera.assessmentapp.fragments.login_navigation_route.forgot

import android.widget.TextView
import com.ixlatec.Const
import com.ixlatec.ui.login_navigation_route.forgot.ForgotPasswordUI
import com.ixlatec.ui.login_navigation_route.forgot.interfaces.ForgotPasswordCallback
import com.ixlatec.ui.login_navigation_route.forgot.interfaces.ForgotPasswordStrings
import com.bravera.assessmentapp.extensions.showDialog
import com.bravera.assessmentapp.extensions.showError
import com.bravera.assessmentapp.fragments.login_navigation_route.BaseLoginFragment

class ForgotPasswordFragment(override val viewModel: ForgotPasswordCallbackImpl) : BaseLoginFragment<ForgotPasswordCallback, ForgotPasswordUI, ForgotPasswordStrings>(ForgotPasswordStingsImpl) {
    override val createUI: (ForgotPasswordCallback) -> ForgotPasswordUI = ::ForgotPasswordUI

    /**
     * A sent reset says to check the email (the blue text) and returns to sign-in once closed.
     */
    init {
        viewModel.showError = { showError(it) }
        viewModel.showResetSent = { showDialog(constants.blueText) { viewModel.onBackClick() } }
    }

    override fun setLabelsText(newValue: ForgotPasswordStrings) {
        super.setLabelsText(newValue)
        // Skipped while the fragment has no view, for example before its view is created.
        view?.findViewById<TextView>(Const.LoginUIConsts.backId)?.text = newValue.back
    }
}
