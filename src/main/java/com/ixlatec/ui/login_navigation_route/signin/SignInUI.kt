/*
 * Builds the sign-in screen on top of BaseLoginUI. It adds a masked password field and a
 * forgot-password link to the shared constraint layout and makes the blue button pass the login
 * and password to the callback. Views are created in initViews and then positioned in initLayouts;
 * the lateinit fields throw if layout runs first. The stacking follows from the constraints:
 * password below the login field, blue button below the password, and the link below the blue
 * text.
 */
package com.ixlatec.ui.login_navigation_route.signin

import android.graphics.Typeface
import android.text.method.PasswordTransformationMethod
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.ixlatec.Const
import com.ixlatec.ui.login_navigation_route.BaseLoginUI
import com.ixlatec.ui.login_navigation_route.signin.interfaces.SignInCallback

import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.sdk25.coroutines.onClick

class SignInUI(override val callback: SignInCallback) : BaseLoginUI<SignInCallback>()
{
    /**
     * Read only when the blue button is clicked, so its value at click time is sent.
     */
    private lateinit var password: EditText
    private lateinit var forgotPassword: TextView

    override fun initViews() {
        super.initViews()
        constraintLayout.apply {
            password = editText {
                // This id must exist because the blue button's constraint points at passwordId.
                id = Const.LoginUIConsts.passwordId
            }
            forgotPassword = textView {
                id = Const.LoginUIConsts.forgotPasswordId
            }
        }
    }

    override fun initLayouts()
    {
        super.initLayouts()
        passwordLayout()
        forgotPasswordLayout()
    }

    private fun forgotPasswordLayout()
    {
        forgotPassword.apply {
            textSize = Const.Layout.SMALL_TEXT_SIZE
            textColor = Const.Colors.GRAY_6D
            onClick { callback.onForgotPasswordClick() }
            layoutParams = ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                setMargins(dip(16f), dip(16f), dip(16f), 0)
                leftToLeft = ConstraintSet.PARENT_ID
                // Placed under the blue text, below the sign-in button.
                topToBottom = Const.LoginUIConsts.blueTextId
                validate()
            }
        }
    }

    private fun passwordLayout()
    {
        password.apply {
                // Keeps the current typeface and only makes it bold.
                setTypeface(typeface, Typeface.BOLD)
            singleLine = true // so there aren't more than one line
            imeOptions = EditorInfo.IME_ACTION_DONE// keyboard shows a "done" action
            // Shows dots in place of typed characters; the real text remains readable through
            // password.text.
            transformationMethod= PasswordTransformationMethod.getInstance()
            layoutParams = ConstraintLayout.LayoutParams(matchParent, wrapContent).apply {
                setMargins(dip(16f), dip(16f), dip(16f), 0)
                leftToLeft =ConstraintSet.PARENT_ID
                // Puts the password field directly under the shared login field.
                topToBottom =Const.LoginUIConsts.loginId
                validate()
            }
        }
    }

    override fun blueButtonLayout() {
        super.blueButtonLayout()
        // Both fields are read inside the click handler, so the values come from the moment of the
        // tap and not from when the layout was built.
        blueButton.onClick { callback.onSignInClick(login.inputFieldView.text.toString()
                    , password.text.toString())
            }

        blueButton.apply {
            // Replaces any layout params set by super.blueButtonLayout, so this constraint under
            // the password field is the one that takes effect.
            layoutParams = ConstraintLayout.LayoutParams(matchParent, wrapContent).apply {
                // The top margin is 0, so the button sits right against the bottom of the password
                // field.
                setMargins(dip(16f), 0, dip(16f), 0)
                leftToLeft = ConstraintSet.PARENT_ID
                topToBottom =Const.LoginUIConsts.passwordId
                validate()
            }
        }
    }
}
