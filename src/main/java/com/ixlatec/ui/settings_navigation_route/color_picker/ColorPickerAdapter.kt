/*
 * Shows a list of named colours as ColorPickerCell rows and reports the tapped row's position to a
 * ColorPickerCallback.
 */
package com.ixlatec.ui.settings_navigation_route.color_picker

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixlatec.ui.settings_navigation_route.color_picker.interfaces.ColorPickerCallback
import com.ixlatec.ui.view.ColorPickerCell

import kotlin.reflect.KProperty0

import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Holding a property reference means the current list is read on each count and bind, so a
 * replaced list shows after a notify call.
 */
class ColorPickerAdapter(val colors: KProperty0<List<Pair<String, Int>>>,
                         val callback: ColorPickerCallback) :
        RecyclerView.Adapter<ColorPickerAdapter.ColorPickerCellViewHolder>() {

    inner class ColorPickerCellViewHolder(val cell: ColorPickerCell) : RecyclerView.ViewHolder(cell) {
        /**
         * Recycled holders may have been disabled by an earlier tap, so bind re-enables the cell
         * before setting a new click handler.
         */
        fun bind(color: Pair<String, Int>, callback: () -> Unit) {
            cell.setText(color.first)
            cell.setColor(color.second)
            cell.isEnabled = true
            cell.onClick {
                callback()
                // Disables the cell after the callback runs, so it ignores more taps until it is
                // bound again.
                cell.isEnabled = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ColorPickerCellViewHolder(
            cell = ColorPickerCell(context = parent.context)
    )

    override fun getItemCount() = colors.get().size

    override fun onBindViewHolder(holder: ColorPickerCellViewHolder, position: Int) {
        // The position is captured at bind time, so the callback gets the row's index as of that
        // bind.
        holder.bind(colors.get().elementAt(position)) {
            callback.onItemClick(position)
        }
    }
}
