/*
 * Shows the platform date picker inside a DialogFragment, opened through the companion show, which
 * sets the dialog's Calendar and result callback before showing it. The shared progress hooks run
 * once when show starts and again once the picker is built, and isOpened is true from onStart
 * until onStop.
 */
package com.ixlatec.ui.view

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.Calendar

class CustomDatePickerDialog : DialogFragment() {

    private var callback: (Int, Int, Int) -> Unit = { _, _, _ -> }
    private var calendar: Calendar = Calendar.getInstance()

    companion object {
        var isOpened: Boolean = false
        var showProgressBar: (() -> Unit)? = null
        var hideProgressBar: (() -> Unit)? = null

        fun show(date: Calendar, fragmentManager: FragmentManager, datePickerCallback: (Int, Int, Int) -> Unit) {
            showProgressBar?.invoke()
            val dialog = CustomDatePickerDialog()
            dialog.calendar = date
            dialog.callback = datePickerCallback
            dialog.show(fragmentManager, "show date picker")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val currentYear = calendar[Calendar.YEAR]
        val currentMonth = calendar[Calendar.MONTH]
        val currentDay = calendar[Calendar.DAY_OF_MONTH]

        val picker = DatePickerDialog(requireContext(),
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    callback(dayOfMonth, monthOfYear, year)
                },
                currentYear, currentMonth, currentDay)
        hideProgressBar?.invoke()
        return picker
    }

    override fun onStart() {
        isOpened = true
        super.onStart()

    }

    override fun onStop() {
        isOpened = false
        super.onStop()
    }
}
