/*
 * Builds the forgot-password screen on top of BaseLoginUI by adding a back text view to the shared
 * constraint layout and pinning it to the top-start corner. It also makes the blue button send a
 * reset request with the login field's text. initViews creates the back view and initLayouts
 * styles it, so the lateinit field must be set before any layout step reads it.
 */
package com.ixlatec.ui.login_navigation_route.forgot

import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.ixlatec.Const
import com.ixlatec.R
import com.ixlatec.ui.login_navigation_route.BaseLoginUI
import com.ixlatec.ui.login_navigation_route.forgot.interfaces.ForgotPasswordCallback

import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.sdk25.coroutines.onClick

class ForgotPasswordUI(override val callback: ForgotPasswordCallback) : BaseLoginUI<ForgotPasswordCallback>()
{
    /**
     * Assigned in initViews and read in backLayout; reading it before initViews throws.
     */
    private lateinit var back: TextView

    override fun initViews() {
        super.initViews()
        (constraintLayout)
                .apply {
                    back = textView {
                        id = Const.LoginUIConsts.backId
                    }
                }
    }

    override fun initLayouts()
    {
        super.initLayouts()

        backLayout()

        blueButtonLayout()
    }

    override fun blueButtonLayout() {
        super.blueButtonLayout()
        // Reads the login field when the button is clicked, so whatever text is there at that
        // moment is sent as the email.
        blueButton.onClick { callback.sendReset(login.inputFieldView.text.toString()) }
    }

    private fun backLayout()
    {
        back.apply {
            setTypeface(typeface, Typeface.BOLD)
            textSize = Const.Layout.SMALL_TEXT_SIZE
            textColor = Const.Colors.GRAY_A3
            // The arrow drawable goes at the start edge, before the text.
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.left_arrow
                    , 0, 0, 0)
            gravity = Gravity.CENTER
            onClick { callback.onBackClick() }
            layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // 16dp on the left and top only, counted from the parent corner that the
                // constraints below attach to.
                setMargins(dip(16f), dip(16f), 0, 0)
                startToStart = ConstraintSet.PARENT_ID
                topToTop = ConstraintSet.PARENT_ID
                validate()
            }
        }
    }

}
