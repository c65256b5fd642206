/*
 * Fragment helpers for alert dialogs, opening a URI in a browser and hiding the soft keyboard. All
 * dialogs come from one shared builder that uses a bottom-sheet Material theme.
 */
package com.bravera.assessmentapp.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.bravera.assessmentapp.R

/**
 * The dialog can't be cancelled, so only a button closes it; the negative button cancels the
 * dialog first and then runs the callback.
 */
private fun Fragment.getDialogBuilder(
    title: String,
    message: String,
    buttonText: String,
    callback: () -> Unit
) = AlertDialog.Builder(
    ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light_BottomSheetDialog)
)
    .setTitle(title)
    .setMessage(message)
    .setCancelable(false)
    .setNegativeButton(buttonText) { dialog, _ ->
        dialog.cancel()
        callback()
    }

private fun Fragment.showDialog(title: String, message: String, buttonText: String, callback: () -> Unit) {
    val alertDialog: AlertDialog = getDialogBuilder(title, message, buttonText, callback).create()
    alertDialog.show()
}

fun Fragment.showDialog(title: String, message: String, callback: () -> Unit) {
    showDialog(title, message, "Ok", callback)
}

/**
 * The button gets an empty callback, so the caller's callback runs from the dismiss listener,
 * posted to the main thread, however the dialog closes.
 */
fun Fragment.showDialog(message: String, callback: () -> Unit) {
    getDialogBuilder("", message, "Ok") {}
        .setOnDismissListener { callback.invokeOnMainThread() }
        .show()
}

fun Fragment.showError(error: Throwable) {
    // A null message shows as an empty body.
    showDialog("Error!", error.message ?: "") {}
}

fun Fragment.openBrowser(uri: Uri) = startActivity(Intent(Intent.ACTION_VIEW, uri))

fun Fragment.hideKeyboard() {
    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(this.view?.windowToken, 0)
}

/**
 * "Cancel" is the negative button and does nothing else; "Ok" cancels the dialog, then runs onOk.
 */
fun Fragment.showConfirmationDialog(message: String, onOk: () -> Unit) {
    getDialogBuilder("Confirmation", message, "Cancel") {}
        .setPositiveButton("Ok") { dialog, _ ->
            dialog.cancel()
            onOk()
        }.create()
        .show()
}
