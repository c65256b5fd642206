/*
 * Runs the sign-in screen's logic: the UI assigns the nullable callback properties, then
 * onSignInClick calls the auth service in a coroutine and hands the result to a success or a
 * failure handler. Each handler hides the progress dialog and then calls its UI callback, both
 * through invokeOnMainThread. Forgot-password taps present another route on the login router.
 */
package com.bravera.assessmentapp.view_models

import com.ixlatec.ui.login_navigation_route.signin.interfaces.SignInCallback
import com.example.assessment_android_data_layer.AuthService
import com.example.assessment_android_data_layer.helpers.either
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.fragments.login_navigation_route.forgot.ForgotPasswordCallbackImpl
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Router
import com.bravera.assessmentapp.navigation.Routes
import com.bravera.assessmentapp.view_models.base.VMBaseRealization
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VMSignInScreen(
    override val router: Router = Navigator.loginRouter
): VMBaseRealization(), SignInCallback {

    /*  Callbacks    */
    var successLoginHandler: ((AuthService.NotNullableUserPreferences) -> Unit) ? = null
    /**
     * Each of these callbacks stays null until the UI sets it; a null callback makes its step do
     * nothing.
     */
    var showError: ((Throwable) -> Unit) ? = null
    var showProgressDialog: (() -> Unit) ? = null
    var hideProgressDialog: (() -> Unit) ? = null
    override var title: String = ""
    var email: String = ""
    var password: String = ""

    override fun onItemClick(position: Int) {
        TODO("not implemented")
    }

    override fun onForgotPasswordClick() {
        router.present(Routes.ForgotPasswordScreen(), ForgotPasswordCallbackImpl)
    }

    override fun onSignInClick(email: String, password: String) {
        // GlobalScope keeps the coroutine alive on its own, apart from this view model.
        GlobalScope.launch {

            showProgressDialog?.let { show -> invokeOnMainThread(show) }
            val failureOrSuccess = Utils.authService.signin(email, password)
            // The method reference whose parameter type matches the outcome (prefs or Throwable)
            // is the one called.
            failureOrSuccess.either(::onSuccessLogin, ::onFailedLogin)

        }

    }

    /**
     * If successLoginHandler is null, the whole let block is skipped, so the progress dialog is
     * not hidden either.
     */
    private fun onSuccessLogin(prefs: AuthService.NotNullableUserPreferences): Unit? =
        successLoginHandler?.let {
            hideProgressDialog?.let { hide -> invokeOnMainThread(hide) }
            invokeOnMainThread {
                it.invoke(prefs)
            }
        }

    /**
     * The same as onSuccessLogin: with no showError set, the dialog stays visible.
     */
    private fun onFailedLogin(error: Throwable): Unit? =
        showError?.let {
            hideProgressDialog?.let { hide -> invokeOnMainThread(hide) }
            invokeOnMainThread {
                it.invoke(error)
            }
        }

}
