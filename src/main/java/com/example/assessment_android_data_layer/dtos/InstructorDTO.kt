/*
 * An instructor's profile as an immutable value that exposes every InstructorFields property and a
 * Long id. Changes are made by copying, as in mutate, which replaces only the grade colours and
 * keeps the current ones when given null.
 */
package com.example.assessment_android_data_layer.dtos

import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.example.room_test.entity_utils.InstructorFields

/**
 * assessmentIds and studentIds are plain id lists, and gradeColors is keyed by String. Nothing
 * linked by these ids is loaded with the instructor.
 */
data class InstructorDTO(
    override val id: Long,
    override val address: String,
    override val address2: String,
    override val avatar: String,
    override val city: String,
    override val country: String,
    override val credentials: String,
    override val depiction: String,
    override val email: String,
    override val firstName: String,
    override val lang: String,
    override val lastName: String,
    override val loginUsername: String,
    override val braveraStatus: String,
    override val phone: String,
    override val phoneStudent: String,
    override val state: String,
    override val zip: String,
    override val schoolId: Long,
    override val assessmentIds: List<Long>,
    override val studentIds: List<Long>,
    override val gradeColors: Map<String, Int>,
    override val flags: List<String>,
    override val fbid: Map<Int, Int>,
) : InstructorFields, Identifiable<Long> {
    /**
     * Null colours keep the current ones.
     */
    infix fun mutate(gradeColors: Map<String, Int>?) = copy(gradeColors = gradeColors ?: this.gradeColors)
}
