/*
 * Fixed English labels for the color theme screen: its title, the picker dialog's title and both
 * button captions.
 */
package com.bravera.assessmentapp.fragments.settings_navigation_route.color_picker

import com.ixlatec.ui.settings_navigation_route.color_picker.interfaces.ColorPickerStrings

object ColorPickerStringsImpl : ColorPickerStrings {
    override val title = "Change color Theme"
    override val dialogTitle = "Choose colors"
    override val positiveButton = "Ok"
    override val negativeButton = "Cancel"
}
