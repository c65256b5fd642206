/*
 * Builds a white horizontal bar that holds three icon buttons for assessments, students and
 * settings, exposed as public fields. The constructor first creates the buttons, which adds them
 * to this layout, and then styles each one with an icon, no background and equal weight. The
 * bottomMenuView extension functions let Anko DSL code build the bar, configure it and add it to
 * any ViewManager.
 */
package com.ixlatec.ui.view.menu

import android.content.Context
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ixlatec.Const
import com.ixlatec.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.imageButton
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

class BottomMenuView(context: Context) : _LinearLayout(context) {

    /**
     * These are assigned in setContent; reading one before that runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var assessmentsButton: ImageButton
    lateinit var settingsButton: ImageButton
    lateinit var studentsButton: ImageButton

    /**
     * setContent must run before setLayout, because setLayout dereferences the lateinit buttons.
     */
    init {
        setContent()
        setLayout()
    }

    /**
     * Each imageButton call both creates the child and adds it, so the on-screen order is
     * assessments, students, settings, which differs from the field order.
     */
    private fun setContent() {
        assessmentsButton = imageButton {
            id = Const.MainUIConsts.assessmentsButtonId
        }
        studentsButton = imageButton {
            id = Const.MainUIConsts.studentsButtonId
        }
        settingsButton = imageButton {
            id = Const.MainUIConsts.settingsButtonId
        }
    }

    private fun setLayout() {
        this.apply {
            orientation = LinearLayout.HORIZONTAL
            backgroundColor = ContextCompat.getColor(context, R.color.white)
            // Elevation casts a shadow, and clipToPadding set to false stops child drawing from
            // being clipped to the padding area.
            elevation = Const.Layout.STRONG_SHADOW
            clipToPadding = false
        }

        assessmentsButton.apply {
            setImageDrawable(assessmentsButton.context.getDrawable(R.drawable.test))
            // Clearing the background leaves only the icon visible, with no default button frame.
            backgroundDrawable = null
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                // All three buttons have weight 1 and wrap-content widths, so leftover width is
                // split equally and each button gains a third of it.
                weight = 1f
            }
        }

        settingsButton.apply {
            setImageDrawable(settingsButton.context.getDrawable(R.drawable.settings))
            backgroundDrawable = null
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                weight = 1f
            }
        }

        studentsButton.apply {
            backgroundDrawable = null
            setImageDrawable(studentsButton.context.getDrawable(R.drawable.user))
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                weight = 1f
            }
        }
    }
}

/**
 * Theme 0 applies no theme override; ankoView builds the bar, runs init on it and adds it to the
 * receiver.
 */
inline fun ViewManager.bottomMenuView(init: BottomMenuView.() -> Unit) = ankoView(::BottomMenuView, 0, init)

/**
 * Adds a bar without any extra configuration.
 */
fun ViewManager.bottomMenuView() = bottomMenuView { }
