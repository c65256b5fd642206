/*
 * Converts network students into StudentDTOs owned by the given instructor.
 */
package com.example.assessment_android_data_layer.dto_convertible

import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_network_layer.data.StudentsRouteData

/**
 * The network id is reused as the local id, qualifiedDays is converted with toInt(), and
 * microtaskGradeIds starts empty.
 */
fun StudentsRouteData.Student.toDTO(instructorId: Long) = StudentDTO(
    id = id,
    name = name,
    email = email,
    instructorId = instructorId,
    level = level,
    logbookPass = logbookpass,
    qualifiedDays = qualifiedDays.toInt(),
    rank = rank,
    microtaskGradeIds = emptyList()
)

fun Iterable<StudentsRouteData.Student>.studentsToDTO(instructorId: Long) = map { it.toDTO(instructorId) }
