package com.bravera.assessmentapp.fragments.empty_fragments

import androidx.fragment.app.Fragment

/**
 * Used to create a central fragment for navigation inside of a fragment.
 */
open class EmptyFragment : Fragment()
