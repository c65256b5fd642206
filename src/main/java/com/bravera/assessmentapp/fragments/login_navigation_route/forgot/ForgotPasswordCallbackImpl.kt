/*
 * Sends password-reset requests and hands the outcome to whichever UI has set the handler fields.
 * sendReset runs the auth call in GlobalScope, then posts success or failure to the main thread.
 * If a handler is null, that result is dropped. Back navigation pops the login router.
 */
package com.bravera.assessmentapp.fragments.login_navigation_route.forgot

import com.ixlatec.ui.login_navigation_route.forgot.interfaces.ForgotPasswordCallback
import com.example.assessment_android_data_layer.helpers.either
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Singleton, so every caller shares this one instance; the shown ForgotPasswordFragment sets its
 * handlers.
 */
object ForgotPasswordCallbackImpl : ForgotPasswordCallback {
    /**
     * Null until a fragment assigns it; because this object is shared, the last assignment
     * replaces any earlier one.
     */
    var showError: ((Throwable) -> Unit)? = null
    var showResetSent: (() -> Unit)? = null

    override fun onItemClick(position: Int) {
        // no-op
    }

    override fun sendReset(email: String) {
        GlobalScope.launch {
            Utils.authService.resetPassword(email).either(
                { showResetSent?.let { invokeOnMainThread(it) } },
                { e -> showError?.let { invokeOnMainThread { it(e) } } }
            )
        }
    }

    override fun onBackClick() {
        Navigator.loginRouter.popCurrent()
    }
}
