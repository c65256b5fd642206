package com.bravera.assessmentapp.display

import com.ixlatec.ui.assessment_navigation_route.add.interfaces.SelectableRubricsDisplay
import com.ixlatec.ui.student_navigation_route.assessments.interfaces.StudentRubricsDisplay
import com.example.assessment_android_data_layer.dtos.RubricDTO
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

fun RubricDTO.toDisplay(isSelected: Boolean = false): VMRubric {
    val skillsetsCount: Int = this.skillSets.size
    var microtasksCount: Int = 0
    this.skillSets.forEach { dto ->
        microtasksCount += dto.microtasks.size
    }

    // The second text is pluralised by count. For example, sets holding 3 and 1 microtasks give "2
    // Skill sets, 4 Micro-tasks".
    return VMRubric(
        this.id,
        this.title,
        "$skillsetsCount skill sets",
        "$skillsetsCount Skill set${if (skillsetsCount == 1) "" else "s"}, $microtasksCount Micro-task${if (microtasksCount == 1) "" else "s"}",
        isSelected
    )
}

fun Iterable<RubricDTO>.toDisplayList(): List<VMRubric> {
    return this.map { it.toDisplay() }
}

/**
 * Inactive rubrics are dropped, the input order is kept, and every result starts unselected.
 */
fun Iterable<RubricDTO>.toDisplayListActiveRubrics(): List<VMRubric> {
    return this.filter { it.active }.map { it.toDisplay() }
}
