package com.bravera.assessmentapp.fragments.login_navigation_route.forgot

import android.widget.TextView
import com.ixlatec.Const
import com.ixlatec.ui.login_navigation_route.forgot.ForgotPasswordUI
import com.ixlatec.ui.login_navigation_route.forgot.interfaces.ForgotPasswordCallback
import com.ixlatec.ui.login_navigation_route.forgot.interfaces.ForgotPasswordStrings
import com.bravera.assessmentapp.fragments.login_navigation_route.BaseLoginFragment

/**
 * Labels come from ForgotPasswordStingsImpl, passed to the base fragment.
 */
class ForgotPasswordFragment(override val viewModel: ForgotPasswordCallback) : BaseLoginFragment<ForgotPasswordCallback, ForgotPasswordUI, ForgotPasswordStrings>(ForgotPasswordStingsImpl) {
    override val createUI: (ForgotPasswordCallback) -> ForgotPasswordUI = ::ForgotPasswordUI

    override fun setLabelsText(newValue: ForgotPasswordStrings) {
        // Shared labels are set first, then the back label this screen adds.
        super.setLabelsText(newValue)
        // No-op while the fragment has no view.
        view?.findViewById<TextView>(Const.LoginUIConsts.backId)?.text = newValue.back
    }
}
