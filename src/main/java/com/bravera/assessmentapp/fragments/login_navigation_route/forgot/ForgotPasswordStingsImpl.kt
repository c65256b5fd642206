/*
 * Supplies the fixed English text for the forgot-password screen, including the spam-folder hint
 * that the fragment shows once a reset is sent.
 */
package com.bravera.assessmentapp.fragments.login_navigation_route.forgot

import com.ixlatec.ui.login_navigation_route.forgot.interfaces.ForgotPasswordStrings

object ForgotPasswordStingsImpl: ForgotPasswordStrings {
    override val back: String = "Back"

    override val blueButtonText: String = "Send reset Email"

    override val blueText: String = "if you don’t see an email within a few minutes, check your spam folder"

    override val prompt: String = "Enter your email address to reset your password:"

    /**
     * The newlines split the title over three lines.
     */
    override val title: String = "Instructor\nRubrics\nAssessments"

    override val titleForTitledTextView: String = "Email"
}
