/*
 * Builds a silver search bar holding a rounded white SearchView and reports every change of the
 * query text to the supplied callback. Submitting is consumed without calling the callback.
 */
package com.ixlatec.ui.view

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SearchView
import com.ixlatec.Const
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.searchView
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.wrapContent

class FilterView(private val callback: (query: String?) -> Boolean) : AnkoComponent<ViewGroup>{
  override fun createView(ui: AnkoContext<ViewGroup>): LinearLayout = with(ui) {
    linearLayout {
      backgroundColor = Const.Colors.SILVER
      setPadding(dip(8F), dip(8F), dip(8F), dip(8F))

      searchView {
        id = Const.FilterView.searchViewId

        background = GradientDrawable().apply {
          shape = GradientDrawable.RECTANGLE
          // dip returns whole pixels, converted here to the float the drawable needs.
          cornerRadius = dip(8F).toFloat()
          setColor(Const.Colors.WHITE)
        }

        // Expands the field on a tap so the user can type without first pressing the search icon.
        onClick {
          isIconified = false
        }

        setOnQueryTextListener(object : SearchView.OnQueryTextListener {
          override fun onQueryTextChange(newText: String?): Boolean {
            // Called for each edit, including clearing the field; the callback's result tells
            // SearchView whether the change was handled.
            return callback(newText)
          }

          override fun onQueryTextSubmit(query: String?): Boolean {
            // Returning true marks the submit as handled, so SearchView skips its default submit
            // action.
            return true
          }
        })
      }.layoutParams = LinearLayout.LayoutParams(matchParent, dip(Const.Layout.SEARCH_BAR_SIZE))

      layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
    }
  }
}
