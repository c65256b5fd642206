package com.ixlatec.ui.view.menu

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

/**
 * Theme 0 applies no theme. Anko adds the view to this parent and then runs init.
 */
inline fun ViewManager.bottomMenuView(init: BottomMenuView.() -> Unit) = ankoView(::BottomMenuView, 0, init)

fun ViewManager.bottomMenuView() = bottomMenuView { }
