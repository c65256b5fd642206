@file:JvmName("CustomToolbarKt")

package com.ixlatec.ui.view

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.customToolbar() = customToolbar {}
/**
 * Adds a CustomToolbar to this ViewManager, then runs init on it.
 */
inline fun ViewManager.customToolbar(init: CustomToolbar.() -> Unit) = ankoView(::CustomToolbar, 0, init)
