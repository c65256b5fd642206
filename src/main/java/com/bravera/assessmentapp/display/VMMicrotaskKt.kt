@file:JvmName("VMMicrotaskKt")

package com.bravera.assessmentapp.display

import com.example.assessment_android_data_layer.dtos.MicrotaskDTO

/**
 * Extension function for converting microtask DTO to display object
 * @return Microtask DTO object converted to a Display object for UI
 */
fun MicrotaskDTO.toDisplay(): VMMicrotask {
    // Colour is always 0 and isCurrent is always false here. isCritical is true only when critical
    // is exactly 1.
    return VMMicrotask(
        id = this.id,
        name = this.title,
        color = 0,
        isCurrent = false,
        content = this.content,
        isCritical = this.critical == 1L
    )
}

/**
 * Extension function for converting a list of microtask DTO objects to display objects
 * @return List of display objects created when converting the DTO objects
 */
fun Iterable<MicrotaskDTO>.toDisplayList(): List<VMMicrotask> {
    return this.map { it.toDisplay() }
}
