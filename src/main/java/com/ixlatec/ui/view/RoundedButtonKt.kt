@file:JvmName("RoundedButtonKt")

package com.ixlatec.ui.view

import android.view.ViewManager

import com.ixlatec.Const

import org.jetbrains.anko.custom.ankoView

/**
 * The trailing empty lambda selects the full overload, so defaults are 16dp horizontal padding, no
 * vertical padding and a 12dp radius.
 */
fun ViewManager.roundedButton(color: Int = Const.Colors.WHITE) = roundedButton(color) {}

fun ViewManager.roundedButton(
  color: Int = Const.Colors.WHITE,
  horizontalPadding: Float = 16f,
  verticalPadding: Float = 0f,
  radius: Float = 12f,
  init: RoundedButton.() -> Unit) = ankoView({

  RoundedButton(it, color, horizontalPadding, verticalPadding, radius)
}, theme = 0, init = init)
