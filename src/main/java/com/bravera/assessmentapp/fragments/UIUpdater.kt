/*
 * Pairs an updateable view model with an update method.
 */
package com.bravera.assessmentapp.fragments

import com.bravera.assessmentapp.view_models.base.VMUpdateable

interface UIUpdater<ViewModel : VMUpdateable<*>> {

    val viewModel: ViewModel
    fun update()

}
