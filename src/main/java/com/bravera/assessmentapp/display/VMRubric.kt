package com.bravera.assessmentapp.display

import com.ixlatec.ui.assessment_navigation_route.add.interfaces.SelectableRubricsDisplay
import com.ixlatec.ui.student_navigation_route.assessments.interfaces.StudentRubricsDisplay
import com.bravera.assessmentapp.helpers.Identifiable

/**
 * Models rubric data for UI
 * @param id The identifier for the rubric
 * @param name The name of the rubric
 * @param skillsetsCount The number of skill sets in the rubric
 * @param skillSetsAndMicroTasks The number of skill sets and microtasks in the rubric
 * @param isSelected Whether the rubric is selected
 */
data class VMRubric(
    override val id: Long,
    override val name: String,
    override val skillsetsCount: String,
    override var skillSetsAndMicroTasks: String,
    override var isSelected: Boolean
) : SelectableRubricsDisplay, StudentRubricsDisplay, Identifiable<Long>
