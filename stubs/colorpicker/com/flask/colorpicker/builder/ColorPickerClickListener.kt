// Stands in for ColorPickerClickListener of the colour picker library com.flask.colorpicker (no
// registry serves it): told the colour picked when the dialog's positive button is pressed.
package com.flask.colorpicker.builder

import android.content.DialogInterface

interface ColorPickerClickListener {
    fun onClick(dialogInterface: DialogInterface?, lastSelectedColor: Int, allColors: Array<Int?>?)
}
