/*
 * Exposes one node object per data kind through a single interface, so callers reach all of them
 * from one NodeManager implementation.
 */
package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.nodes.AssessmentNode
import com.example.assessment_android_data_layer.nodes.InstructorNode
import com.example.assessment_android_data_layer.nodes.MicrotaskGradeNode
import com.example.assessment_android_data_layer.nodes.RubricNode
import com.example.assessment_android_data_layer.nodes.StudentNode

/**
 * Declares only read-only properties, so each implementation decides how its nodes are created.
 */
interface NodeManager {
    val assessments: AssessmentNode
    val instructors: InstructorNode
    val microtasksGrades: MicrotaskGradeNode
    val rubrics: RubricNode
    val students: StudentNode
}
