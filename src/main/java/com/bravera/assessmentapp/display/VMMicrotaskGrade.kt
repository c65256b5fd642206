package com.bravera.assessmentapp.display

import com.ixlatec.ui.student_navigation_route.grades.interfaces.MicrotaskGradeDisplay
import com.example.assessment_android_data_layer.GradeProcessor
import com.bravera.assessmentapp.helpers.Identifiable
import com.bravera.assessmentapp.main.Utils

/**
 * Models microtask grade
 * @param id Identifier for grade
 * @param name Name of microtask
 * @param grade The actual grade for the microtask
 * @param microtaskId The identifier for the specific associated microtask
 */
data class VMMicrotaskGrade(override val id: Long,
                            override val name: String,
                            override val grade: VMGrade,
                            val microtaskId: Long
) : MicrotaskGradeDisplay, Identifiable<Long> {
    companion object {
        /**
         * Generates empty MicrotaskGrade entries during assessment creation
         * @param name The name of the microtask
         * @param microtaskId The identifier of the microtask
         * @return An empty microtask grade
         */
        fun empty(name: String, microtaskId: Long): VMMicrotaskGrade {
            val notAssessed: GradeProcessor.Type = GradeProcessor.Type.NOT_ASSESSED
            // The colour comes from the loaded instructor's gradeColors, looked up by the
            // not-assessed title. If there is no instructor or no entry for that title, it falls
            // back to the type's own colour.
            val grade = VMGrade(
                id = -1,
                text = notAssessed.title,
                color = Utils.storages.instructors.item?.gradeColors?.get(notAssessed.title) ?: notAssessed.color
            )

            // Every empty entry gets -1 for both its own id and its grade's id, so only
            // microtaskId tells them apart.
            return VMMicrotaskGrade(
                id = -1,
                name = name,
                grade = grade,
                microtaskId = microtaskId
            )
        }
    }
}
