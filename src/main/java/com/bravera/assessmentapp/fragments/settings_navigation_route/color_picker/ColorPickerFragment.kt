/*
 * Shows a list of color cells for the color theme screen and opens a wheel dialog for picking a
 * new color. The fragment gives the view model two callbacks: one rebuilds the list and reloads
 * from storage, the other opens the dialog with listeners the view model supplies. Closing the
 * dialog in any way runs the rebuild again.
 */
package com.bravera.assessmentapp.fragments.settings_navigation_route.color_picker

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlatec.Const
import com.ixlatec.ui.settings_navigation_route.color_picker.ColorPickerAdapter
import com.ixlatec.ui.settings_navigation_route.color_picker.ColorPickerUI
import com.ixlatec.ui.settings_navigation_route.color_picker.interfaces.ColorPickerStrings
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerClickListener
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.bravera.assessmentapp.fragments.BaseFragment
import com.bravera.assessmentapp.view_models.VMChangeColorThemeScreen

class ColorPickerFragment(override val viewModel : VMChangeColorThemeScreen) : BaseFragment<VMChangeColorThemeScreen, ColorPickerUI, ColorPickerStrings>(ColorPickerStringsImpl) {

    /**
     * Null until update() finds the list in an inflated view, and stays null while there is no
     * view.
     */
    private var colorCellsRecyclerView : RecyclerView? = null

    override val createUI : (VMChangeColorThemeScreen) -> ColorPickerUI = ::ColorPickerUI

    init {
        // Set in init, so the view model can reach the fragment before any view exists.
        viewModel.updateFragment = ::update
        viewModel.colorPickerOpen = ::colorPicker
    }

    fun update() {
        // If no view exists yet, the lookup and the adapter step do nothing, but
        // refreshFromStorage still runs.
        colorCellsRecyclerView = view?.findViewById(Const.ColorPicker.recyclerViewId)
        // The adapter gets the colors property reference, not a copy, so it reads whatever list
        // the view model holds at that moment.
        colorCellsRecyclerView?.adapter = ColorPickerAdapter(viewModel::colors, viewModel)
        viewModel.refreshFromStorage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        update()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun colorPicker(
        positiveButtonClickListener : ColorPickerClickListener,
        negativeButtonClickListener : DialogInterface.OnClickListener
    ) {
        // The wheel starts at the default background color, with density 12; labels come from
        // constants.
        ColorPickerDialogBuilder
            .with(context)
            .setTitle(constants.dialogTitle)
            .initialColor(Const.Colors.DEFAULT_BACKGROUND)
            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
            .density(12)
            .setPositiveButton(constants.positiveButton, positiveButtonClickListener)
            .setNegativeButton(constants.negativeButton, negativeButtonClickListener)
            .build()
            .let {dialog ->
                dialog.setOnDismissListener { update() }
                dialog
            }
            .show()
    }

    private fun notifyDataSetChanged() {
        // Redraws the existing adapter's rows without creating a new adapter.
        colorCellsRecyclerView?.adapter?.notifyDataSetChanged()
    }
}
