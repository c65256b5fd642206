// Stands in for ColorPickerView of the colour picker library com.flask.colorpicker (no registry
// serves it): rows of colour swatches, one per hue (density of them) at three saturations and the
// initial colour's brightness, under a strip showing the colour picked so far.
package com.flask.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout

class ColorPickerView(context: Context, initialColor: Int, density: Int, wheelType: WHEEL_TYPE) : LinearLayout(context) {
    /** How a swatch is drawn: the flower's petals are round. */
    enum class WHEEL_TYPE(val swatchShape: Int) { FLOWER(GradientDrawable.OVAL) }

    var selectedColor = initialColor
        private set

    init {
        orientation = VERTICAL
        val size = (32 * resources.displayMetrics.density).toInt()
        val value = FloatArray(3).also { Color.colorToHSV(initialColor, it) }[2]
        val picked = View(context).apply { setBackgroundColor(initialColor) }
        addView(picked, LayoutParams(LayoutParams.MATCH_PARENT, size))
        for (row in 1..3) addView(LinearLayout(context).apply {
            for (column in 0 until density) {
                val color = Color.HSVToColor(floatArrayOf(column * 360f / density, row / 3f, value))
                addView(View(context).apply {
                    background = GradientDrawable().apply { shape = wheelType.swatchShape; setColor(color) }
                    setOnClickListener { selectedColor = color; picked.setBackgroundColor(color) }
                }, LayoutParams(0, size, 1f))
            }
        })
    }
}
