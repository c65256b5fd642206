/*
 * Declares the click events the settings screen reports, namely the colour button and details, on
 * top of the inherited fragment and top-menu callbacks.
 */
package com.ixlatec.ui.settings_navigation_route.main.interfaces

import com.ixlatec.ui.FragmentsCallback
import com.ixlatec.ui.LeftTopMenuElementClickCallback
import com.ixlatec.ui.RightTopMenuElementClickCallback

interface SettingsFragmentCallback : FragmentsCallback, LeftTopMenuElementClickCallback, RightTopMenuElementClickCallback {
    fun onColorButtonClick()
    fun onDetailsClick()
}
