/*
 * Events that the forgot-password screen raises: a reset request with the entered email, and a
 * back tap.
 */
package com.ixlatec.ui.login_navigation_route.forgot.interfaces

import com.ixlatec.ui.login_navigation_route.interfaces.BaseLoginCallback

interface ForgotPasswordCallback : BaseLoginCallback
{
    fun sendReset(email: String)

    fun onBackClick()
}
