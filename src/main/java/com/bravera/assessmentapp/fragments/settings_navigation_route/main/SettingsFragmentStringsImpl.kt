/*
 * Default English labels for the settings screen, as one shared object; the properties are var, so
 * they can be changed at runtime.
 */
package com.bravera.assessmentapp.fragments.settings_navigation_route.main

import com.ixlatec.ui.settings_navigation_route.main.interfaces.SettingsFragmentStrings

object SettingsFragmentStringsImpl: SettingsFragmentStrings {
    override var title: String = "Settings"
    override var logoutButton: String = "Logout"
    override var details: String= "Open details web page"
    override var setColors: String = "Change color Theme"
}
