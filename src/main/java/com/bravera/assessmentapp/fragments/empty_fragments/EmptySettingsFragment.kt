/*
 * Hosts nested navigation for the settings area. On attach it stores a SettingsRouter, built from
 * itself and the container id, in the shared Navigator object. It then inflates a layout holding
 * that container and, after view creation, puts the constructor-supplied fragment there as the
 * primary navigation fragment.
 */
package com.bravera.assessmentapp.fragments.empty_fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bravera.assessmentapp.R
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.SettingsRouter

class EmptySettingsFragment(private val fragment: Fragment) : EmptyFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Navigator.settingsRouter = SettingsRouter(this, R.id.container_settings_layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeFragment(fragment)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.empty_fragment_settings_layout, container, false)
    }

    private fun changeFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .replace(R.id.container_settings_layout, fragment)
                .setPrimaryNavigationFragment(fragment)
                .commitAllowingStateLoss()
    }
}
