/*
 * Declares the actions a sign-in screen reports, beyond the shared login callbacks.
 */
package com.ixlatec.ui.login_navigation_route.signin.interfaces

import com.ixlatec.ui.login_navigation_route.interfaces.BaseLoginCallback

interface SignInCallback : BaseLoginCallback {
    fun onSignInClick(email: String, password: String)
    fun onForgotPasswordClick()
}
