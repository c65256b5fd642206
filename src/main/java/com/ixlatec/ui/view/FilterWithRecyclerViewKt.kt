@file:JvmName("FilterWithRecyclerViewKt")

package com.ixlatec.ui.view

import android.view.ViewManager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import org.jetbrains.anko.custom.ankoView

/**
 * theme = 0 adds no theme wrapper, so the view uses the parent's context, and init runs before the
 * view is added to the parent.
 */
inline fun ViewManager.filterWithRecyclerView(init: FilterWithRecyclerView.() -> Unit) =
  ankoView({ FilterWithRecyclerView(it) }, theme = 0, init = init)

inline fun ViewManager.appBarLayout(init: AppBarLayout.() -> Unit) =
  ankoView({ AppBarLayout(it) }, theme = 0, init = init)

inline fun ViewManager.collapsingToolbarLayout(init: CollapsingToolbarLayout.() -> Unit) =
  ankoView({ CollapsingToolbarLayout(it) }, theme = 0, init = init)

/**
 * Overloads for callers with nothing to configure.
 */
fun ViewManager.filterWithRecyclerView() = filterWithRecyclerView {}

fun ViewManager.appBarLayout() = appBarLayout {}

fun ViewManager.collapsingToolbarLayout() = collapsingToolbarLayout {}
