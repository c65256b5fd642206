/*
 * A RouterImpl subtype that forwards its root fragment and container id unchanged.
 */
package com.bravera.assessmentapp.navigation

import androidx.fragment.app.Fragment

class StudentsRouter(
    rootFragment: Fragment,
    containerId: Int
) : RouterImpl(rootFragment, containerId)
