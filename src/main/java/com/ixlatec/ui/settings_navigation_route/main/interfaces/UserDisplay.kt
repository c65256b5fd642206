/*
 * Read-only name and info text for a user, extending BaseDetailsDisplay.
 */
package com.ixlatec.ui.settings_navigation_route.main.interfaces

import com.ixlatec.ui.BaseDetailsDisplay

interface UserDisplay: BaseDetailsDisplay {
    val name : String
    val info : String
}
