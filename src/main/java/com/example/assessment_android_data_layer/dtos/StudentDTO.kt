package com.example.assessment_android_data_layer.dtos

import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.example.room_test.entity_utils.StudentFields

/**
 * id is the server's student id (sid). microtaskGradeIds are the ids of the student's stored
 * microtask grades.
 */
data class StudentDTO(
    override val id: Long,
    override val name: String,
    override val email: String,
    override val level: String,
    override val logbookPass: String,
    override val qualifiedDays: Int,
    override val rank: String,
    override val instructorId: Long,
    override val microtaskGradeIds: List<Long>,
) : StudentFields, Identifiable<Long> {
    companion object {
        /**
         * A student to send to the server; only email and logbookPass are read.
         */
        fun toAdd(email: String, logbookPass: String) = StudentDTO(-1, "", email, "", logbookPass, 0, "", -1, emptyList())
    }
}
