/*
 * Turns student DTOs into display models that carry a selection flag and a color. The color
 * default is read on each construction from the instructors' grade color map, keyed by the
 * NOT_ASSESSED title. If the map is absent or lacks that key, it falls back to the type's own
 * color. The extensions convert one DTO or a whole collection.
 */
package com.bravera.assessmentapp.display

import com.ixlatec.ui.student_navigation_route.main.interfaces.ColorfulStudentsDisplay
import com.ixlatec.ui.student_navigation_route.main.interfaces.SelectableStudentDisplay
import com.example.assessment_android_data_layer.GradeProcessor
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.bravera.assessmentapp.helpers.Identifiable
import com.bravera.assessmentapp.main.Utils

data class VMStudent(
    override val id: Long,
    override val name: String,
    override val days: Int,
    override val isSelected: Boolean,
    override var color: Int = Utils.storages.instructors.item?.gradeColors
        ?.get(GradeProcessor.Type.NOT_ASSESSED.title) ?: GradeProcessor.Type.NOT_ASSESSED.color
) : SelectableStudentDisplay, ColorfulStudentsDisplay, Identifiable<Long> {
    companion object {
        /**
         * Uses id -1 and zero days, and takes the same default color lookup as any other instance.
         */
        fun empty() = VMStudent(-1L, "Unknown student", days = 0, isSelected = false)
    }
}

fun StudentDTO.toDisplay(isSelected: Boolean = false) = VMStudent(id, name, qualifiedDays, isSelected)

fun Iterable<StudentDTO>.toDisplayList() = this.map { it.toDisplay() }

/**
 * A student is selected when its id appears in the list; each lookup scans the list.
 */
fun Iterable<StudentDTO>.toSelectableDisplayList(selected: List<Long>) =
    this.map { it.toDisplay(selected.contains(it.id))}
