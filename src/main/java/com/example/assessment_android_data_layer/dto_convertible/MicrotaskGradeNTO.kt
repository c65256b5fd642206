package com.example.assessment_android_data_layer.dto_convertible

import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_network_layer.data.StudentsRouteData
import com.example.room_test.UnixTime
import com.example.room_test.newId

/**
 * @param assessmentLocalId local id of the parent assessment, or null if it is not known.
 * Each grade gets its own new local id besides its server id.
 */
fun StudentsRouteData.Results.toDTO(assessmentLocalId: Long?, studentId: Long) = MicrotaskGradeDTO(
    id = Long.newId(),
    serverId = id,
    isSynced = true,
    lastUpdate = UnixTime(lastSyncTime),
    assessmentId = assessmentLocalId,
    assessmentSid = assessmentId,
    gradeId = gradeId,
    microtaskId = microtaskId,
    studentId = studentId
)

/**
 * The map is looked up by each result's own id, not by its assessmentId. A missing key leaves
 * assessmentLocalId null. Every result takes this parent's studentId.
 */
fun StudentsRouteData.StudentResult.toDTOs(assessmentLocalIds: Map<Long, Long>) = this.results.map {
    it.toDTO(assessmentLocalIds[it.id], studentId)
}

/**
 * Flattens all results in input order. The owning studentId is dropped, so the Results overload of
 * microtasksToDTOs needs one studentId for all of them.
 */
fun Iterable<StudentsRouteData.StudentResult>.microtasksNTOs() = this.fold(emptyList<StudentsRouteData.Results>()) { acc, it ->
    acc + it.results
}

fun Iterable<StudentsRouteData.Results>.microtasksToDTOs(assessmentLocalIds: Map<Long, Long>, studentId: Long) = this.map { it.toDTO(assessmentLocalIds[it.id], studentId) }

/**
 * Unlike microtasksNTOs, each result keeps the studentId of its own parent.
 */
fun Iterable<StudentsRouteData.StudentResult>.microtasksToDTOs(assessmentLocalIds: Map<Long, Long>) = this.fold(emptyList<MicrotaskGradeDTO>()) { acc, it ->
    acc + it.toDTOs(assessmentLocalIds)
}
