/*
 * Supplies fixed strings for the skill-sets screen: an empty title and a constant list heading.
 */
package com.bravera.assessmentapp.fragments.student_navigation_route.skillsets

import com.ixlatec.ui.student_navigation_route.skillsets.interfaces.SkillSetsStrings

object SkillSetsStringsImpl: SkillSetsStrings {
    override val title: String = ""
    override val recyclerTitle: String = "Bareboat charter master - Sail"
}
