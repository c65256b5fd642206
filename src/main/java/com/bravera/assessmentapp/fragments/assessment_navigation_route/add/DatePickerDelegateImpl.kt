/*
 * Shows CustomDatePickerDialog starting from the current date, and when a day is chosen stores it
 * in date and writes it to the given TextView using DatePickerView.dateFormat in the default
 * locale. The progress callbacks are copied onto the dialog before each show.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.add

import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ixlatec.ui.view.CustomDatePickerDialog
import com.ixlatec.ui.view.DatePickerDelegate
import com.ixlatec.ui.view.DatePickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.Unit

class DatePickerDelegateImpl(private val fragmentManager: FragmentManager): DatePickerDelegate {

    override var date: Date = Date()
    override var showProgressBar: (() -> Unit)? = null
    override var hideProgressBar: (() -> Unit)? = null

    override fun dialog(dateTextView: TextView) {
        // These are set on the dialog type itself, not on one dialog, so each call replaces
        // whatever callbacks an earlier call left there.
        CustomDatePickerDialog.showProgressBar = showProgressBar
        CustomDatePickerDialog.hideProgressBar = hideProgressBar
        CustomDatePickerDialog.show(Calendar.getInstance(), fragmentManager) { day, month, year ->
            val calendar = Calendar.getInstance().apply { this.set(year, month, day) }
            date = calendar.time
            dateTextView.text = SimpleDateFormat(DatePickerView.dateFormat, Locale.getDefault()).format(calendar.time)
        }
    }

}
