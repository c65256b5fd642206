/*
 * Extends BaseStrings with the dialog title and the positive and negative button labels.
 */
package com.ixlatec.ui.settings_navigation_route.color_picker.interfaces

import com.ixlatec.ui.BaseStrings

interface ColorPickerStrings : BaseStrings {

    val dialogTitle: String
    val positiveButton: String
    val negativeButton: String
}
