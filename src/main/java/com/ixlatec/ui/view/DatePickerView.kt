/*
 * Builds a vertical row showing a bold title, the current date of a DatePickerDelegate with a
 * down-arrow icon, and a silver underline. Construction creates the three child views first and
 * then styles them, and a tap anywhere on the row asks the delegate to open its dialog for the
 * date text view. Dates are formatted with a pattern kept in the companion object, shared by every
 * instance.
 */
package com.ixlatec.ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixlatec.Const
import com.ixlatec.R
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

class DatePickerView(private val delegate: DatePickerDelegate, context: Context) : _LinearLayout(context){
  companion object {
    /**
     * Shared by all instances and read while each view is being constructed, so it must be set
     * before the first DatePickerView is built.
     */
    var dateFormat = ""

    fun getDateStringFormat(date: Date): String {
      return SimpleDateFormat(dateFormat, Locale.getDefault()).format(date)
    }
  }

  /**
   * setContent must run first because it assigns the lateinit views that setLayout styles;
   * reversing the calls would throw on the first uninitialized access.
   */
  init {
    setContent()
    setLayout()
  }

  lateinit var titleTextView: TextView
  lateinit var dateTextView: TextView
  lateinit var underlineView: View

  private fun setContent() {
    titleTextView = textView {
      id = Const.DatePickerView.titleTextViewId
    }
    dateTextView = textView {
      id = Const.DatePickerView.datePickerViewId
    }
    underlineView = view {
      id = Const.DatePickerView.underlineViewId
    }
  }

  private fun setLayout(){
    layoutTitleTextView()
    layoutDateTextView()
    layoutUnderlineView()

    orientation = LinearLayout.VERTICAL
    layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)

    // The whole row, not only the date text, is clickable; the delegate receives dateTextView so
    // it can write the chosen date back into it.
    onClick {
      delegate.dialog(dateTextView)
    }
  }

  private fun layoutTitleTextView(){
    titleTextView.apply {
      textSize = Const.Layout.MEDIUM_TEXT_SIZE
      textColor = Const.Colors.DEFAULT_TEXT_COLOR
      setTypeface(typeface, Typeface.BOLD)
    }
  }

  private fun layoutDateTextView(){
    dateTextView.apply {
      // Formatted once at construction; later changes to delegate.date are not reflected unless
      // dateTextView is updated.
      this.text = DatePickerView.getDateStringFormat(delegate.date)
      textColor = Const.Colors.DEFAULT_TEXT_COLOR

      // Relative placement puts the arrow at the end edge, so it appears on the right in
      // left-to-right layouts and on the left in right-to-left ones.
      setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0)

      layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
    }
  }

  private fun layoutUnderlineView() {
    underlineView.apply {
      backgroundColor = Const.Colors.SILVER

      layoutParams = LinearLayout.LayoutParams(matchParent, context.dip(Const.Layout.BOTTOM_LINE_HEIGHT))
    }
  }
}

inline fun ViewManager.datePickerView(delegate: DatePickerDelegate) = datePickerView(delegate) {}

/**
 * Lets the row be declared inside Anko layout blocks; theme 0 keeps the parent context unthemed.
 */
inline fun ViewManager.datePickerView(delegate: DatePickerDelegate, init: DatePickerView.() -> Unit) = ankoView({ DatePickerView(delegate, it) }, theme = 0, init = init)
