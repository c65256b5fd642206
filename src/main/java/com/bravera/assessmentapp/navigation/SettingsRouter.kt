/*
 * Adds no behaviour; it passes its root fragment and container id to RouterImpl.
 */
package com.bravera.assessmentapp.navigation

import androidx.fragment.app.Fragment

class SettingsRouter(
    rootFragment: Fragment,
    containerId: Int
) : RouterImpl(rootFragment, containerId)
