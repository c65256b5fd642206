/*
 * Supplies the fixed English text for the sign-in screen.
 */
package com.bravera.assessmentapp.fragments.login_navigation_route.signin

import com.ixlatec.ui.login_navigation_route.signin.interfaces.SignInStrings

object SignInStringsImpl: SignInStrings {
    /**
     * Written as HTML so the fragment can show this link text underlined.
     */
    override val forgotPassword: String = "<u>Forgot Password</u>"

    override val passwordHint: String = "Password"

    override val blueText: String = "or you can log in with Facebook"

    override val title: String = "Instructor\nRubrics\nAssessments"

    override val blueButtonText: String = "Sign in"

    override val prompt: String = "Sign in to continue"

    override val titleForTitledTextView: String = "Instructor Login ID"
}
