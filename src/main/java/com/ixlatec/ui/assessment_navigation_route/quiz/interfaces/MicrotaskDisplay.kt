/*
 * Describes one microtask for display; only isCurrent can change, and all other values are
 * read-only.
 */
package com.ixlatec.ui.assessment_navigation_route.quiz.interfaces

import com.ixlatec.ui.BaseDetailsDisplay

interface MicrotaskDisplay : BaseDetailsDisplay {
    val color: Int
    val content: String
    val name: String
    val isCritical: Boolean
    var isCurrent:Boolean
}
