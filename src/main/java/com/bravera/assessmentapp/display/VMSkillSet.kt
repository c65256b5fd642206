package com.bravera.assessmentapp.display

import com.ixlatec.ui.student_navigation_route.skillsets.interfaces.SkillSetsDisplay
import com.bravera.assessmentapp.helpers.Identifiable

/**
 * microtasksCount holds ready-made display text, not a number.
 */
data class VMSkillSet(override val id: Long,
                      override val name: String,
                      override val microtasksCount: String,
                      override val color: Int) : SkillSetsDisplay, Identifiable<Long>
