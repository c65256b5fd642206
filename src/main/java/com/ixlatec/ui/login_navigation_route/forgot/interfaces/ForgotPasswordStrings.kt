/*
 * Adds a back label to the strings shared by all login screens.
 */
package com.ixlatec.ui.login_navigation_route.forgot.interfaces

import com.ixlatec.ui.login_navigation_route.interfaces.BaseLoginStrings

interface ForgotPasswordStrings:BaseLoginStrings
{
    val back:String
}
