@file:JvmName("DatePickerViewKt")

package com.ixlatec.ui.view

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

/**
 * Same as the overload below, with an empty init block.
 */
inline fun ViewManager.datePickerView(delegate: DatePickerDelegate) = datePickerView(delegate) {}

/**
 * theme = 0 builds the view with the given context, without a theme wrapper.
 */
inline fun ViewManager.datePickerView(delegate: DatePickerDelegate, init: DatePickerView.() -> Unit) = ankoView({ DatePickerView(delegate, it) }, theme = 0, init = init)
