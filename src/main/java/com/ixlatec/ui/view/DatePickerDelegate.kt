/*
 * Contract for a date picker that holds a date and progress hooks and opens a dialog for a
 * TextView.
 */
package com.ixlatec.ui.view

import android.widget.TextView
import java.util.Date

interface DatePickerDelegate {

    var date : Date
    var showProgressBar : (() -> Unit)?
    var hideProgressBar : (() -> Unit)?

    fun dialog(dateTextView: TextView)

}
