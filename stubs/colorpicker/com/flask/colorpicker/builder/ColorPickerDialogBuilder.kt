// Stands in for ColorPickerDialogBuilder of the colour picker library com.flask.colorpicker (no
// registry serves it): builds an AlertDialog holding a ColorPickerView; the positive button hands
// the colour picked to its ColorPickerClickListener.
package com.flask.colorpicker.builder

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.flask.colorpicker.ColorPickerView

class ColorPickerDialogBuilder private constructor(context: Context?) {
    private val builder = AlertDialog.Builder(context)
    private var initialColor = 0
    private var wheelType = ColorPickerView.WHEEL_TYPE.FLOWER
    private var density = 8
    private var positiveText: CharSequence? = null
    private var positiveListener: ColorPickerClickListener? = null

    companion object {
        @JvmStatic
        fun with(context: Context?) = ColorPickerDialogBuilder(context)
    }

    fun setTitle(title: String) = apply { builder.setTitle(title) }
    fun initialColor(color: Int) = apply { initialColor = color }
    fun wheelType(type: ColorPickerView.WHEEL_TYPE) = apply { wheelType = type }
    fun density(density: Int) = apply { this.density = density }
    fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener) = apply { builder.setNegativeButton(text, listener) }
    fun setPositiveButton(text: CharSequence, listener: ColorPickerClickListener) = apply {
        positiveText = text
        positiveListener = listener
    }

    fun build(): AlertDialog {
        val picker = ColorPickerView(builder.context, initialColor, density, wheelType)
        // allColors gets a one-item array of the picked colour, where the library passes the
        // picker's stored colour array.
        builder.setPositiveButton(positiveText) { dialog, _ ->
            positiveListener?.onClick(dialog, picker.selectedColor, arrayOf(picker.selectedColor))
        }
        return builder.setView(picker).create()
    }
}
