package com.example.assessment_android_data_layer.dtos

import com.example.assessment_android_data_layer.filters.Synchronizable
import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.room_test.UnixTime
import com.example.room_test.entity_utils.AssessmentFields
import com.example.room_test.newId

/**
 * id is the local id; serverId stays null until the server has the assessment. date is in Unix
 * seconds.
 */
data class AssessmentDTO(
    override val id: Long,
    override val serverId: Long?,
    override val date: UnixTime,
    override val isSynced: Boolean,
    override val schooldId: Long,
    override val instructorId: Long,
    override val rubricId: Long,
    override val microtaskGrades: List<MicrotaskGradeDTO>,
    override val studentIds: List<Long>,
) : AssessmentFields<MicrotaskGradeDTO>, Synchronizable {

    fun mutate(isSynced: Boolean = this.isSynced, studentIds: List<Long> = this.studentIds) =
        copy(isSynced = isSynced, studentIds = studentIds)

    /**
     * Takes the server's id, date, school, rubric and students; the local id, instructor and
     * grades stay.
     */
    fun mutate(nto: AssessmentsRouteData.Assessment) = copy(
        serverId = nto.id,
        date = UnixTime(nto.date),
        isSynced = true,
        schooldId = nto.schoolId,
        rubricId = nto.rubricsId,
        studentIds = nto.students
    )

    companion object {
        /**
         * A new local assessment: new local id, no server id, not synced, no students or grades.
         */
        fun toAdd(date: UnixTime, rubricId: Long, schoolId: Long, instructorId: Long) = AssessmentDTO(
            Long.newId(), null, date, false, schoolId, instructorId, rubricId, emptyList(), emptyList()
        )
    }
}
