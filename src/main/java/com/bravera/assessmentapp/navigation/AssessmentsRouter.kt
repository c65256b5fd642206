/*
 * Router for the assessments tab, reusing RouterImpl's behaviour unchanged.
 */
package com.bravera.assessmentapp.navigation

import androidx.fragment.app.Fragment

class AssessmentsRouter(rootFragment: Fragment, containerId: Int) : RouterImpl(rootFragment, containerId)
