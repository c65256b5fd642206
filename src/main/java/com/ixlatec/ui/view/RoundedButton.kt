/*
 * Defines a button with a rounded, filled background whose fill switches between an active and an
 * inactive color, plus factories that build it inside Anko layouts.
 */
package com.ixlatec.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.Button

import com.ixlatec.Const

import org.jetbrains.anko.dip
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

open class RoundedButton(
  context: Context,
  color: Int = Const.Colors.WHITE,
  horizontalPadding: Float,
  verticalPadding: Float,
  radius: Float) : Button(context) {

  init {
    isAllCaps = false
    textSize = Const.Layout.MEDIUM_TEXT_SIZE
    context.apply {
      // Inside apply, dip converts through the context while setPadding still targets the button,
      // so 16dp at density 2 gives 32px on the left and right.
      setPadding(dip(horizontalPadding), dip(verticalPadding), dip(horizontalPadding), dip(verticalPadding))
    }

    // Making the corners rounded
    background = GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      cornerRadius = context.dip(radius).toFloat()
    }

    // Set color to the default of the customised from the Factory function
    changeColor(color)
  }

  private fun changeColor(colorInt: Int) {
    // This assumes the background is still the GradientDrawable set in init; any other drawable
    // there would fail the cast.
    background.let { (it as GradientDrawable).setColor(colorInt) }
  }

  fun changeState(isActive: Boolean) {
    val newColor =
      if (isActive) Const.Colors.BLUE else Const.Colors.GRAY_A3
    changeColor(newColor)
  }
}

fun ViewManager.roundedButton(color: Int = Const.Colors.WHITE) = roundedButton(color) {}

/**
 * By default the button gets 16dp side padding, no vertical padding and a 12dp corner radius, all
 * converted to pixels in the constructor.
 */
fun ViewManager.roundedButton(
  color: Int = Const.Colors.WHITE,
  horizontalPadding: Float = 16f,
  verticalPadding: Float = 0f,
  radius: Float = 12f,
  init: RoundedButton.() -> Unit) = ankoView({

  RoundedButton(it, color, horizontalPadding, verticalPadding, radius)
}, theme = 0, init = init)
