/*
 * Exercises the forgot-password screen reached from sign-in: leaving it by its Back button and by
 * system back, the replies to an empty, an unknown and a known email, and that only the known
 * email reaches the server's reset requests before sign-in works again.
 */
package com.bravera.assessmentapp

import android.widget.TextView
import com.ixlatec.Const
import com.ixlatec.ui.view.TitledTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.AssessmentServer

/** Forgot password from sign-in. */
class ForgotPasswordTest : AppTestBase() {
    /**
     * Reuses the sign-in login field for the email and waits until the showing dialog holds a text
     * containing reply, then closes it with Ok.
     */
    private fun send(email: String, reply: String) {
        find<TitledTextView>(Const.LoginUIConsts.loginId).inputFieldView.setText(email)
        tap("Send reset Email")
        // The let with == true keeps the wait going while no dialog is showing.
        waitUntil("the reply to $email") { dialog?.let { d -> views(d.window!!.decorView).any { it is TextView && it.text.contains(reply) } } == true }
        tap("Ok")
    }

    @Test
    fun resetEmailIsRequestedAndBackLeadsToSignIn() {
        start()
        tap("Forgot Password")
        waitUntil("the forgot screen") { shows("Enter your email address to reset your password:") }
        tap("Back")
        waitUntil("sign-in") { shows("Sign in to continue") }
        tap("Forgot Password")
        waitUntil("the forgot screen") { shows("Enter your email address to reset your password:") }
        activity.onBackPressed()
        waitUntil("sign-in after Back") { shows("Sign in to continue") }
        tap("Forgot Password")
        // An empty and an unknown email each get their own message and send no request to the
        // server.
        send("", "Please enter your email")
        send("nobody@example.com", "No account found for nobody@example.com")
        assertTrue(server.resetRequests.isEmpty())
        send(AssessmentServer.USERNAME, "check your spam folder")
        waitUntil("sign-in") { shows("Sign in to continue") }
        assertEquals(listOf(AssessmentServer.USERNAME), server.resetRequests.map { it.email })
        signIn()
        waitUntil("the tabs") { shows("All (") }
    }
}
