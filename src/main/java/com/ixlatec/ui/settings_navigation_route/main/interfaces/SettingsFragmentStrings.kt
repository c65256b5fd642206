/*
 * Mutable labels for the settings screen's logout, colours and details entries, extending
 * BaseStrings.
 */
package com.ixlatec.ui.settings_navigation_route.main.interfaces

import com.ixlatec.ui.BaseStrings

interface SettingsFragmentStrings : BaseStrings {

    var logoutButton : String
    var setColors : String
    var details: String
}
