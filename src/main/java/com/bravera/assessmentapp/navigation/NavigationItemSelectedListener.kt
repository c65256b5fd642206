/*
 * Switches bottom-bar tabs by hiding and showing three root fragments in the activity's container
 * rather than replacing them, so hidden tabs stay in the fragment manager. A tab's root is added
 * under a fresh random tag the first time it is chosen. It is only shown again on later visits.
 */
package com.bravera.assessmentapp.navigation

import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixlatec.Const
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.bravera.assessmentapp.R
import java.util.UUID

class NavigationItemSelectedListener(
    private val mainFragmentManager: FragmentManager,
    private val assessmentsRootFragment: Fragment,
    private val studentsRootFragment: Fragment,
    private val settingsRootFragment: Fragment,
    startTag: String,
    private val onShowFragment: (fragment: Fragment) -> Unit,
) : BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Must name a fragment in mainFragmentManager, or the hide in changeFragment throws a
     * NullPointerException. It starts as startTag.
     */
    private var currentFragmentTag = startTag

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.assessmentsFragment -> { changeFragment(assessmentsRootFragment) }
            R.id.studentsFragment -> { changeFragment(studentsRootFragment) }
            R.id.settingsFragment -> { changeFragment(settingsRootFragment) }
            else -> return false
        }
        // Returning true lets the bottom bar mark the item selected. The false above for other ids
        // leaves the selection unchanged.
        return true
    }

    private fun initFragment(fragment: Fragment){
        val tag = UUID.randomUUID().toString()
        mainFragmentManager.beginTransaction()
            .add(Const.MainUIConsts.fragmentContainerId, fragment, tag)
            .commit()

        currentFragmentTag = tag
    }

    // Hides the current tab fragment and shows the given one, adding it on first use
    private fun changeFragment(fragment: Fragment) {
        val current = mainFragmentManager.findFragmentByTag(currentFragmentTag)
        mainFragmentManager.beginTransaction()
            .hide(current!!)
            .commit()

        // An already-added fragment is shown and reported through onShowFragment. On first use,
        // initFragment adds it without calling onShowFragment.
        if (mainFragmentManager.fragments.contains(fragment)) {
            mainFragmentManager.beginTransaction()
                .show(fragment)
                .commit()

            onShowFragment(fragment)

            currentFragmentTag = "${fragment.tag}"
        } else {
            initFragment(fragment)
        }
    }
}
