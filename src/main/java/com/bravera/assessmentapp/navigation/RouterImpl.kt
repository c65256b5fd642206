/*
 * Runs one tab's navigation stack inside the root fragment's child fragment manager. present
 * builds a fragment from the route and view model, and push replaces the container's content with
 * it and records a back stack entry. popCurrent undoes the latest entry, and popToRoot undoes them
 * all.
 */
package com.bravera.assessmentapp.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.UUID

open class RouterImpl(
    private val rootFragment: Fragment,
    private val containerId: Int
) : Router {

    /**
     * This is read on each call, and it throws if rootFragment is not yet attached.
     */
    private val fragmentManager
        get() = rootFragment.childFragmentManager

    override fun <VM> present(route: Routes<VM>, viewModel: VM) {
        push(route.init(viewModel))
    }

    override fun popToRoot() {
        fragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    override fun popCurrent() {
        fragmentManager.popBackStack()
    }

    private fun push(fragment: Fragment) {
        fragmentManager
            .beginTransaction()
            .replace(
                containerId,
                fragment,
                UUID.randomUUID().toString()
            )
            .addToBackStack(fragment::class.java.name)
            .commit()
    }

}
