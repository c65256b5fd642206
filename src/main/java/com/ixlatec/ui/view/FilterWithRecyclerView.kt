/*
 * Builds a search screen: a coordinator layout holding an app bar whose collapsing toolbar wraps a
 * padded search field, with a vertical list below it. The constructor first creates and nests the
 * child views, then styles and sizes them through the fields it just filled.
 */
package com.ixlatec.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.SearchView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixlatec.Const
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.searchView
import org.jetbrains.anko.recyclerview.v7._RecyclerView
import org.jetbrains.anko.recyclerview.v7.recyclerView
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

class FilterWithRecyclerView(context: Context) : CoordinatorLayout(context) {

  lateinit var appBarLayout: AppBarLayout
  lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
  lateinit var linearLayout: _LinearLayout
  lateinit var searchView: SearchView
  lateinit var recyclerView: _RecyclerView

  /**
   * Order matters: setLayout reads the lateinit fields and each child's layoutParams, which exist
   * only once setContent has built and attached the views.
   */
  init {
    setContent()
    setLayout()
  }

  fun setContent() {
    appBarLayout = appBarLayout {
      id = Const.FilterWithRecyclerView.appBarId

      collapsingToolbarLayout = collapsingToolbarLayout {
        id = Const.FilterWithRecyclerView.collapsingToolbarId

        linearLayout = linearLayout {
          searchView = searchView { id = Const.FilterWithRecyclerView.searchViewId }
        } as _LinearLayout
      }
    }

    recyclerView = recyclerView {
      id = Const.FilterWithRecyclerView.recyclerViewId
    } as _RecyclerView
  }

  fun setLayout() {
    backgroundColor = Const.Colors.DEFAULT_BACKGROUND

    appBarLayout.apply {
      backgroundColor = Const.Colors.SILVER
      layoutParams.width = matchParent
    }
    collapsingToolbarLayout.layoutParams.width = matchParent

    setSearchView()
    setRecyclerView()
  }

  private fun setSearchView() {
    linearLayout.apply {
      // 8dp converted to pixels for the screen density (16px at density 2) is applied to all four
      // sides.
      context.dip(8f).let { padding ->
        setPadding(padding, padding, padding, padding)
      }
    }

    searchView.backgroundColor = Const.Colors.WHITE
    // Making the corners rounded
    searchView.background = GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      // The drawable takes its radius in pixels as a float, so the dp value is converted first and
      // then widened.
      cornerRadius = searchView.context.dip(8f).toFloat()
      setColor(Const.Colors.WHITE)
    }
    searchView.layoutParams.apply {
      width = matchParent
      // Width fills the padded linear layout, while height is fixed from the search bar size
      // constant in dp.
      height = linearLayout.context.dip(Const.Layout.SEARCH_BAR_SIZE)
    }
  }

  private fun setRecyclerView() {
    recyclerView.apply {
      layoutManager = LinearLayoutManager(context)
      clipToPadding = false
      // With clipping off, rows scroll through the top and bottom padding instead of being cut at
      // it, so the padding only sets where the first and last rows come to rest.
      setPadding(0, context.dip(Const.Layout.RECYCLER_VIEW_TOP_PADDING), 0, context.dip(8f))
      layoutParams.apply {
        width = matchParent
        height = matchParent
      }
    }
  }
}

/**
 * Creates the view, adds it to the receiving layout through ankoView with no theme override, then
 * runs init on it.
 */
inline fun ViewManager.filterWithRecyclerView(init: FilterWithRecyclerView.() -> Unit) =
  ankoView({ FilterWithRecyclerView(it) }, theme = 0, init = init)

inline fun ViewManager.appBarLayout(init: AppBarLayout.() -> Unit) =
  ankoView({ AppBarLayout(it) }, theme = 0, init = init)

inline fun ViewManager.collapsingToolbarLayout(init: CollapsingToolbarLayout.() -> Unit) =
  ankoView({ CollapsingToolbarLayout(it) }, theme = 0, init = init)

/**
 * Shorthands with an empty init, for callers that need no extra setup.
 */
fun ViewManager.filterWithRecyclerView() = filterWithRecyclerView {}

fun ViewManager.appBarLayout() = appBarLayout {}

fun ViewManager.collapsingToolbarLayout() = collapsingToolbarLayout {}
