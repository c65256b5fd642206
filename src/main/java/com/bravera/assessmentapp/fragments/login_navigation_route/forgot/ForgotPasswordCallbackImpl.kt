package com.bravera.assessmentapp.fragments.login_navigation_route.forgot

import com.ixlatec.ui.login_navigation_route.forgot.interfaces.ForgotPasswordCallback

/**
 * Stateless singleton, so every caller shares this one instance.
 */
object ForgotPasswordCallbackImpl : ForgotPasswordCallback {
    override fun onItemClick(position: Int) {
        TODO("not implemented")
    }

    override fun sendReset(email: String) {
        TODO("not implemented")
    }

    override fun onBackClick() {
        TODO("not implemented")
    }
}
