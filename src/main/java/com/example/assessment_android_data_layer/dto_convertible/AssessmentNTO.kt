/*
 * Converts network assessments into synced AssessmentDTOs, attaching to each one the microtask
 * grades found for its network id.
 */
package com.example.assessment_android_data_layer.dto_convertible

import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.room_test.UnixTime
import com.example.room_test.newId

/**
 * Long.newId() runs on every call, so converting the same assessment twice gives two different
 * local ids, while its network id is kept as serverId.
 */
fun AssessmentsRouteData.Assessment.toDTO(instructorId: Long, microtaskGrades: List<MicrotaskGradeDTO>): AssessmentDTO = AssessmentDTO(
    id = Long.newId(),
    serverId = id,
    date = UnixTime(date),
    isSynced = true,
    schooldId = schoolId,
    instructorId = instructorId,
    rubricId = rubricsId,
    microtaskGrades = microtaskGrades,
    studentIds = students
)

/**
 * An assessment whose id has no entry in the map gets an empty grade list.
 */
fun Iterable<AssessmentsRouteData.Assessment>.assessmentsToDTO(instructorId: Long, microtaskGradesToAssessmentId: Map<Long, List<MicrotaskGradeDTO>>) = map { it.toDTO(instructorId, microtaskGradesToAssessmentId[it.id] ?: emptyList()) }
