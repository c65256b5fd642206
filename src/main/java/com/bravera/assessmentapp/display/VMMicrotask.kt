package com.bravera.assessmentapp.display

import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.MicrotaskDisplay
import com.example.assessment_android_data_layer.dtos.MicrotaskDTO
import com.bravera.assessmentapp.helpers.Identifiable

/**
 * Models microtask data for UI
 * @param id The identifier for the microtask
 * @param name The name of the microtask
 * @param color The color to display
 * @param isCurrent Whether the microtask is current
 * @param content The content of the microtask
 * @param isCritical Whether the microtask is critical
 */
data class VMMicrotask(override val id: Long,
                       override val name: String,
                       override val color: Int,
                       override var isCurrent: Boolean,
                       override val content: String,
                       override val isCritical: Boolean
) : MicrotaskDisplay, Identifiable<Long> {
    /**
     * Mutates the microtask with new data
     * @param id The identifier for the microtask
     * @param name The name of the microtask
     * @param color The color to display
     * @param isCurrent Whether the microtask is current
     * @param content The content of the microtask
     * @param isCritical Whether the microtask is critical
     * @return A new microtask with the given data
     */
    fun mutate(
        id: Long = this.id,
        name: String = this.name,
        color: Int = this.color,
        isCurrent: Boolean = this.isCurrent,
        content: String = this.content,
        isCritical: Boolean = this.isCritical
    ): VMMicrotask {
        return VMMicrotask(
            id = id,
            name = name,
            color = color,
            isCurrent = isCurrent,
            content = content,
            isCritical = isCritical
        )
    }

    // Equality ignores isCurrent and isCritical
    override fun equals(other: Any?): Boolean {
        if (other !is VMMicrotask) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (color != other.color) return false
        // Content is compared as stored.
        return content == other.content
    }

    // Hashes the fields that equals compares, so equal microtasks hash alike.
    override fun hashCode(): Int = listOf(id, name, color, content).hashCode()
}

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
