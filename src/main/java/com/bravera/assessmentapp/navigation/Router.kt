/*
 * Navigation contract: present a route with its view model, or pop back.
 */
package com.bravera.assessmentapp.navigation

interface Router {
    fun <VM> present(route: Routes<VM>, viewModel: VM)
    fun popToRoot()
    fun popCurrent()
}
