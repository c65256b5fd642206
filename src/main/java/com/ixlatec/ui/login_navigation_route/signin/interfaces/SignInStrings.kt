/*
 * Declares the sign-in screen's text, added to the shared login strings.
 */
package com.ixlatec.ui.login_navigation_route.signin.interfaces

import com.ixlatec.ui.login_navigation_route.interfaces.BaseLoginStrings

interface SignInStrings : BaseLoginStrings {
    val forgotPassword: String
    val passwordHint: String
}
