/*
 * Hosts nested navigation for the students area. On attach it stores a StudentsRouter, built from
 * itself and the container id, in the shared Navigator object. Once the view is created, it places
 * the constructor-supplied fragment into that container via the child fragment manager.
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
import com.bravera.assessmentapp.navigation.StudentsRouter

class EmptyStudentsFragment(private val fragment: Fragment) : EmptyFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Navigator.studentsRouter = StudentsRouter(this, R.id.container_students_layout)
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.empty_fragment_students_layout, container, false)
    }

    private fun changeFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .replace(R.id.container_students_layout, fragment)
                .setPrimaryNavigationFragment(fragment)
                .commit()
    }
}
