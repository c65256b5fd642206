/*
 * Resets a tab to its first screen when its already-selected bottom-bar item is tapped again, by
 * calling popToRoot on that tab's router in Navigator.
 */
package com.bravera.assessmentapp.navigation

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.bravera.assessmentapp.R

class NavigationItemReselectedListener : BottomNavigationView.OnNavigationItemReselectedListener {
    override fun onNavigationItemReselected(item: MenuItem) {
        // Item ids other than the three tabs are ignored.
        when (item.itemId) {
            R.id.assessmentsFragment -> Navigator.assessmentsRouter.popToRoot()
            R.id.studentsFragment -> Navigator.studentsRouter.popToRoot()
            R.id.settingsFragment -> Navigator.settingsRouter.popToRoot()
        }
    }
}
