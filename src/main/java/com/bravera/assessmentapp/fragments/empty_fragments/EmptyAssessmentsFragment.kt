/*
 * Hosts nested navigation for the assessments area. On attach it stores a new AssessmentsRouter in
 * the shared Navigator object. The router is built from this fragment and the container id. The
 * fragment then inflates a layout holding that container. Once the view exists, it places the
 * constructor-supplied fragment into the container through the child fragment manager.
 */
package com.bravera.assessmentapp.fragments.empty_fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bravera.assessmentapp.R
import com.bravera.assessmentapp.navigation.AssessmentsRouter
import com.bravera.assessmentapp.navigation.Navigator

class EmptyAssessmentsFragment(private val fragment: Fragment) : EmptyFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated, so the router is in place before the first child is shown.
        Navigator.assessmentsRouter = AssessmentsRouter(this, R.id.container_assessments_layout)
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
        return inflater.inflate(R.layout.empty_fragment_assessments_layout, container, false)
    }

    private fun changeFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .replace(R.id.container_assessments_layout, fragment)
                .setPrimaryNavigationFragment(fragment)
                .commit()
    }
}
