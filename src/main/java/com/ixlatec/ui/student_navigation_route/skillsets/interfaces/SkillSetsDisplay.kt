/*
 * Adds a name, a microtask count as text, and a color to the base details display.
 */
package com.ixlatec.ui.student_navigation_route.skillsets.interfaces

import com.ixlatec.ui.BaseDetailsDisplay

interface SkillSetsDisplay : BaseDetailsDisplay {
    val name: String
    val microtasksCount: String
    val color: Int
}
