package com.bravera.assessmentapp.display

import com.example.assessment_android_data_layer.dtos.StudentDTO

fun StudentDTO.toDisplay(isSelected: Boolean = false) = VMStudent(id, name, qualifiedDays, isSelected)

fun Iterable<StudentDTO>.toDisplayList() = this.map { it.toDisplay() }

/**
 * A student is selected when its id appears in selected.
 */
fun Iterable<StudentDTO>.toSelectableDisplayList(selected: List<Long>) =
    this.map { it.toDisplay(selected.contains(it.id))}
