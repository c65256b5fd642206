package com.bravera.assessmentapp.display

import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.MicrotaskDisplay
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
     * @param content The content, prefixed with the name in the result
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
        // Content always gets the name and a newline put in front, even when the default
        // this.content is kept. So calling mutate twice repeats the name: "Knots"/"Tie" gives
        // "Knots\nTie", then "Knots\nKnots\nTie".
        return VMMicrotask(
            id = id,
            name = name,
            color = color,
            isCurrent = isCurrent,
            content = "${name}\n${content}",
            isCritical = isCritical
        )
    }

    // Equality ignores isCurrent and isCritical
    override fun equals(other: Any?): Boolean {
        if (other !is VMMicrotask) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (color != other.color) return false
        // Content is compared as stored. A copy from mutate has the name in front of its content,
        // so it is not equal to the item it came from.
        return content == other.content
    }
}
