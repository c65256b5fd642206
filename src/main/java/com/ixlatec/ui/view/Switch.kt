/*
 * Builds a "Sort by" row with a two-choice toggle: a title on the left, then a rounded silver
 * container holding "First name" and "Last name" buttons. isChecked holds the choice: false
 * highlights the left button and true highlights the right one. Clicking a button sets isChecked,
 * calls the optional listener with the new value and then restyles both buttons, so only one of
 * them has the blue rounded background. Assigning isChecked directly neither notifies the listener
 * nor redraws the buttons. The two click handlers are the only paths that do both.
 */
package com.ixlatec.ui.view

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ixlatec.Const

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class Switch: AnkoComponent<ViewGroup> {

    /**
     * This stays null until setCheckChangeListener is called. The handlers use a safe call, so
     * clicks before then only restyle the buttons.
     */
    private var checkedFlagChangeListener: ((Boolean) ->Unit)? = null


    var isChecked = false

    private lateinit var container: _LinearLayout
    private lateinit var title: TextView
    private lateinit var buttonsContainer: _LinearLayout
    private lateinit var leftButton: RoundedButton
    private lateinit var rightButton: RoundedButton

    override fun createView(ui: AnkoContext<ViewGroup>): LinearLayout {


        return with(ui) {
            linearLayout {
                // The container is stored before setLayout runs because layoutButtonsContainer
                // reads its context to size the margin.
                container = this
                id = Const.Switch.containerId
                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    verticalMargin = dip(8f)
                }

                title = textView {
                    id = Const.Switch.titleId
                }

                buttonsContainer = linearLayout {
                    id = Const.Switch.buttonsContainerId

                    leftButton = roundedButton(Const.Colors.BLUE, 0.0f, 0.0f, 8.0f) {
                        id = Const.Switch.leftButtonId
                        // The background from roundedButton is cleared here. layoutLeftButton
                        // later sets the left button's real background from isChecked.
                        background = null
                        setOnClickListener {
                            onLeftClickAction()
                        }
                    }

                    rightButton = roundedButton(Const.Colors.SILVER, 0.0f, 0.0f, 8.0f) {
                        id = Const.Switch.rightButtonId
                        background = null
                        setOnClickListener {
                            onRightClickAction()
                        }
                    }
                }
                // This runs after every child field is assigned, because each layout step reads
                // those lateinit views.
                setLayout()
            }
        }
    }

    fun setCheckChangeListener(callback: (Boolean) ->Unit) {
        checkedFlagChangeListener = callback
    }

    /**
     * The listener fires before the restyle and fires on every click, even when the value does not
     * change. For example, a second click on the left button passes false again.
     */
    internal fun onLeftClickAction() {
        isChecked = false
        checkedFlagChangeListener?.invoke(isChecked)
        layoutButtons()
    }

    internal fun onRightClickAction() {
        isChecked = true
        checkedFlagChangeListener?.invoke(isChecked)
        layoutButtons()
    }

    private fun setLayout() {
        layoutTitle()
        layoutButtonsContainer()
        // Click handlers call layoutButtons again, which replaces both buttons' backgrounds and
        // layout params on each click.
        layoutButtons()
    }

    private fun layoutButtons() {
        layoutLeftButton()
        layoutRightButton()
    }

    private fun layoutTitle() {
        title.apply {
            text = "Sort by"
            gravity = Gravity.CENTER
            textSize = Const.Layout.MEDIUM_TEXT_SIZE
            textColor = Const.Colors.DEFAULT_TEXT_COLOR
            // Weight 3 here, paired with the buttons container's weight 1, sets how the row splits
            // its width between them.
            layoutParams = LinearLayout.LayoutParams(matchParent, matchParent, 3.0f)
        }
    }

    private fun layoutButtonsContainer() {
        buttonsContainer.background = GradientDrawable().apply {
            setColor(Const.Colors.SILVER)
            shape = GradientDrawable.RECTANGLE
            // The 12dp radius on the silver track is larger than the buttons' 8dp radius.
            cornerRadius = buttonsContainer.context.dip(12f).toFloat()
        }
        buttonsContainer.layoutParams = LinearLayout.LayoutParams(matchParent, matchParent, 1f).apply {
            horizontalMargin = container.context.dip(4f)
        }
    }

    private fun layoutLeftButton() {
        leftButton.apply {
            text = "First name"
            // This is the inverse of the right button's test. The left button turns blue only when
            // isChecked is false, and otherwise stays transparent over the silver track.
            background = if (!isChecked) getGradientDrawableBackground(context.dip(8f).toFloat(), Const.Colors.BLUE) else null
            layoutParams = LinearLayout.LayoutParams(matchParent, matchParent, 1f).apply {
                horizontalMargin = buttonsContainer.context.dip(8f)
                verticalMargin = buttonsContainer.context.dip(4f)
                // Setting height after construction overrides matchParent, so each button is a
                // fixed 24dp tall inside the container.
                height = buttonsContainer.context.dip(24f)

            }
        }
    }

    private fun layoutRightButton() {

        rightButton.apply {
            text = "Last name"
            background = if (isChecked) getGradientDrawableBackground(context.dip(8f).toFloat(), Const.Colors.BLUE) else null
            layoutParams = LinearLayout.LayoutParams(matchParent, matchParent, 1f).apply {
                horizontalMargin = buttonsContainer.context.dip(8f)
                verticalMargin = buttonsContainer.context.dip(4f)
                height = buttonsContainer.context.dip(24f)
            }
        }
    }

    /**
     * Each call builds a new drawable, so the two buttons never hold the same GradientDrawable
     * instance.
     */
    private fun getGradientDrawableBackground(cornerRadius: Float, color: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius
        }
    }

}
