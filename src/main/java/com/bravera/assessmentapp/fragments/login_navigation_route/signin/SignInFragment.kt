/*
 * Hosts the sign-in screen on the shared login fragment base, taking its text from
 * SignInStringsImpl. Construction gives the view model handlers for errors and for a progress
 * dialog. Attach sends successful logins to MainActivity and creates that dialog, and detach
 * dismisses it. The progress handlers must not run before attach, because the dialog field is
 * lateinit until then.
 */
package com.bravera.assessmentapp.fragments.login_navigation_route.signin

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannedString
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.ixlatec.Const
import com.ixlatec.ui.login_navigation_route.signin.SignInUI
import com.ixlatec.ui.login_navigation_route.signin.interfaces.SignInCallback
import com.ixlatec.ui.login_navigation_route.signin.interfaces.SignInStrings
import com.bravera.assessmentapp.R
import com.bravera.assessmentapp.extensions.showError
import com.bravera.assessmentapp.fragments.login_navigation_route.BaseLoginFragment
import com.bravera.assessmentapp.main.MainActivity
import com.bravera.assessmentapp.view_models.VMSignInScreen

class SignInFragment(override val viewModel: VMSignInScreen)
    : BaseLoginFragment<SignInCallback, SignInUI, SignInStrings>(SignInStringsImpl) {
    override val createUI: (SignInCallback) -> SignInUI = ::SignInUI

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is cast, so attaching to anything but a MainActivity throws
        // ClassCastException.
        viewModel.successLoginHandler = (context as MainActivity)::onSuccessLogin
        progressDialog = Dialog(context)
    }

    private lateinit var progressDialog: Dialog

    override fun onDetach() {
        super.onDetach()
        // The dialog made at attach goes with it, so its window does not outlive the activity.
        progressDialog.dismiss()
    }

    override fun setLabelsText(newValue: SignInStrings) {
        super.setLabelsText(newValue)
        // The text contains HTML underline markup, so it is parsed rather than set as plain text.
        view?.findViewById<TextView>(Const.LoginUIConsts.forgotPasswordId)?.text =
            SpannedString(HtmlCompat.fromHtml(newValue.forgotPassword, HtmlCompat.FROM_HTML_MODE_LEGACY))
        view?.findViewById<TextView>(Const.LoginUIConsts.passwordId)?.hint = newValue.passwordHint
    }

    init {
        viewModel.showError = { showError(it) }
        viewModel.showProgressDialog = ::showProgressDialog
        viewModel.hideProgressDialog = ::hideProgressDialog
    }

    fun showProgressDialog() {
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        progressDialog.setCancelable(false)

        progressDialog.show()

        // The transparent window background leaves only the progress layout visible.
        progressDialog.setContentView(R.layout.view_progress)
    }

    fun hideProgressDialog() {
        progressDialog.hide()
    }
}
