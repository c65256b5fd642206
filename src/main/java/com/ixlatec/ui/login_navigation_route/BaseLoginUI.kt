/*
 * Builds a login screen with Anko. createView makes a light-gray ConstraintLayout, initViews adds
 * a title, a prompt, a login field, a blue button and a blue text, and initLayouts then styles and
 * positions each one. The views stack from top to bottom because each one's params point at the id
 * of the view above it, taken from Const.LoginUIConsts. Subclasses pick the Callback type and can
 * override any open step.
 */
package com.ixlatec.ui.login_navigation_route

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.fragment.app.Fragment

import com.ixlatec.Const
import com.ixlatec.ui.view.TitledTextView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.constraintLayout

/**
 * Callback is only declared here and never read. Each subclass supplies its own value.
 */
abstract class BaseLoginUI<Callback> : AnkoComponent<Fragment> {
    abstract val callback: Callback

    /**
     * The login field can be read from outside the class. Only this class and its subclasses can
     * reassign it.
     */
    lateinit var login: TitledTextView
        protected set
    protected lateinit var constraintLayout: _ConstraintLayout
    protected lateinit var title: TextView
    protected lateinit var prompt: TextView
    protected lateinit var blueButton: Button
    protected lateinit var blueText: TextView

    override fun createView(ui: AnkoContext<Fragment>): ConstraintLayout = with(ui) {
        constraintLayout {
            // Stored first so initViews() and the layout methods can use it
            this@BaseLoginUI.constraintLayout = this
            backgroundColor = Const.Colors.GRAY_LIGHT
            // initViews must run before initLayouts, because every layout method reads the
            // lateinit views. Running them the other way round throws
            // UninitializedPropertyAccessException.
            initViews()
            initLayouts()
        }
    }

    open fun initViews() = with(constraintLayout) {
        title = textView {
            id = Const.LoginUIConsts.titleId
        }

        prompt = textView {
            id = Const.LoginUIConsts.promptId
        }

        // The factory lambda gets the context. Passing 0 as the theme leaves the view's theme
        // unchanged.
        login = ankoView({ TitledTextView(it) }, 0) {
            id = Const.LoginUIConsts.loginId
        }

        blueButton = button {
            id = Const.LoginUIConsts.blueButtonId
        }

        blueText = textView {
            id = Const.LoginUIConsts.blueTextId
        }
    }

    open fun initLayouts() {
        titleLayout()
        promptLayout()
        loginLayout()
        blueButtonLayout()
        blueTextLayout()
    }

    open fun titleLayout() {
        with(title) {
            textSize = Const.Layout.BIG_TEXT_SIZE
            setTypeface(typeface, Typeface.BOLD)
            textColor = Const.Colors.GRAY_6D

            // Params
            val lp = ConstraintLayout.LayoutParams(wrapContent, wrapContent)
            // dip turns dp values into pixels for the current display density. Here that gives
            // 16dp on the left and the title's top margin from Const.
            lp.setMargins(dip(16f), dip(Const.Layout.LOGIN_TITLE_TOP_MARGIN), 0, 0)
            lp.leftToLeft = PARENT_ID
            lp.topToTop = PARENT_ID
            // validate() runs after all the constraint fields are set, so the params pick up every
            // one of them.
            lp.validate()

            layoutParams = lp
        }
    }

    open fun promptLayout() {
        with(prompt) {
            textSize = Const.Layout.SMALL_TEXT_SIZE
            setTypeface(typeface, Typeface.BOLD)
            textColor = Const.Colors.GRAY_6D

            // Params
            val lp = ConstraintLayout.LayoutParams(wrapContent, wrapContent)
            lp.setMargins(dip(16f), dip(8f), 0, 0)
            lp.leftToLeft = PARENT_ID
            // This anchors the prompt under the title. It only works if initViews gave the title
            // titleId.
            lp.topToBottom = Const.LoginUIConsts.titleId
            lp.validate()

            layoutParams = lp
        }
    }

    open fun loginLayout() {
        with(login) {
            // Params
            val lp = ConstraintLayout.LayoutParams(matchParent, wrapContent)
            // dip is called through constraintLayout here. The margins are 16dp on each side and
            // 32dp above the field.
            lp.setMargins(constraintLayout.dip(16f), constraintLayout.dip(32f), constraintLayout.dip(16f), 0)
            lp.leftToLeft = PARENT_ID
            lp.topToBottom = Const.LoginUIConsts.promptId
            lp.validate()

            layoutParams = lp
        }
    }

    open fun blueButtonLayout() {
        with(blueButton) {
            // Style
            isAllCaps = false
            setTypeface(typeface, Typeface.BOLD)
            textSize = Const.Layout.SMALL_TEXT_SIZE
            textColor = Const.Colors.WHITE

            // Size
            setPadding(0, dip(16f), 0, dip(16f))

            // Background
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // cornerRadius takes a pixel float, but dip returns an Int, so the value is
                // converted.
                cornerRadius = dip(12f).toFloat()
                setColor(Const.Colors.BLUE)
            }

            // Params
            val lp = ConstraintLayout.LayoutParams(matchParent, wrapContent)
            lp.setMargins(dip(16f), dip(Const.Layout.SIGN_IN_BUTTON_TOP_MARGIN), dip(16f), 0)
            lp.leftToLeft = PARENT_ID
            lp.topToBottom = Const.LoginUIConsts.loginId
            lp.validate()

            layoutParams = lp
        }
    }

    open fun blueTextLayout() {
        with(blueText) {
            textSize = Const.Layout.SMALL_TEXT_SIZE
            textColor = Const.Colors.BLUE

            // Params
            val lp = ConstraintLayout.LayoutParams(matchParent, wrapContent)
            // The text fills the width with 16dp side margins and sits 16dp below the button.
            lp.setMargins(dip(16f), dip(16f), dip(16f), 0)
            lp.leftToLeft = PARENT_ID
            // Places the text below the blue button.
            lp.topToBottom = Const.LoginUIConsts.blueButtonId
            lp.validate()

            layoutParams = lp
        }
    }
}
