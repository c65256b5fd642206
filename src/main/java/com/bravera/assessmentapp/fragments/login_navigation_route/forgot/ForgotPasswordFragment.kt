package com.bravera.assessmentapp.fragments.login_navigation_route.forgot

import android.widget.TextView
import com.ixlatec.Const
import com.ixlatec.ui.login_navigation_route.forgot.ForgotPasswordUI
import com.ixlatec.ui.login_navigation_route.forgot.interfaces.ForgotPasswordCallback
import com.ixlatec.ui.login_navigation_route.forgot.interfaces.ForgotPasswordStrings
import com.ixlatec.ui.login_navigation_route.interfaces.BaseLoginStrings
import com.bravera.assessmentapp.fragments.login_navigation_route.BaseLoginFragment
import kotlin.reflect.KFunction

/**
 * Labels come from ForgotPasswordStingsImpl, passed to the base fragment.
 */
class ForgotPasswordFragment(override val viewModel: ForgotPasswordCallback) : BaseLoginFragment(ForgotPasswordStingsImpl) {
    override val createUI: KFunction<ForgotPasswordUI> = ::ForgotPasswordUI

    /**
     * Cast throws ClassCastException if given strings that are not ForgotPasswordStrings.
     */
    override fun setLabelsText(strings: BaseLoginStrings) {
        setLabelsText(strings as ForgotPasswordStrings)
    }

    fun setLabelsText(newValue: ForgotPasswordStrings) {
        // Shared labels are set first, then the back label this screen adds.
        super.setLabelsText(newValue)
        // No-op while the fragment has no view.
        view?.findViewById<TextView>(Const.LoginUIConsts.backId)?.text = newValue.back
    }
}
