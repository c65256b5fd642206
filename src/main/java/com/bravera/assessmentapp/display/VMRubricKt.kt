@file:JvmName("VMRubricKt")

package com.bravera.assessmentapp.display

import com.example.assessment_android_data_layer.dtos.RubricDTO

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
