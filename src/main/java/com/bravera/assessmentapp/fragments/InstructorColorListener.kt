/*
 * Registers updateFragmentColors in the instructor storage's colorBinds, keyed by the view model's
 * uuid.
 */
package com.bravera.assessmentapp.fragments

import com.example.assessment_android_data_layer.storages.InstructorStorage
import com.bravera.assessmentapp.view_models.base.VMBase

interface InstructorColorListener: VMBase {

    var updateFragmentColors: () -> Unit
    val instructorStorage : InstructorStorage

    fun bindToStorage() {
        instructorStorage.colorBinds[uuid] = updateFragmentColors
    }
}
