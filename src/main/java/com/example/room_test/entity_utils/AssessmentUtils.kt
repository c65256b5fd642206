/*
 * Converts between caller-chosen assessment DTO types and the Room Assessment entity, and plugs
 * those conversions into BaseUtils through realization. Writes go DTO to staticMapFields to a flat
 * Assessment row; reads go AssessmentWithRelations through staticMapEntity back to a DTO. The two
 * constructor factories let the caller pick the concrete DTO classes, since this class only knows
 * the field interfaces. Nested microtask grades are rebuilt on read by MicrotaskGradeUtils, but
 * they are not written by this mapping.
 */
package com.example.room_test.entity_utils

import com.example.room_test.UnixTime
import com.example.room_test.entities.Assessment
import com.example.room_test.entities.AssessmentWithRelations

open class AssessmentUtils
<MicrotaskGradeDTO : MicrotaskGradeFields, AssessmentDTO : AssessmentFields<MicrotaskGradeDTO>>
(private val dao: BaseDao<in Assessment, AssessmentWithRelations>,
 private val init: (id: Long, serverId: Long?, date: UnixTime, isSynced: Boolean, schooldId: Long, instructorId: Long, rubricId: Long, microtaskGrades: List<MicrotaskGradeDTO>, studentIds: List<Long>) -> AssessmentDTO,
 private val microtaskGradeInit: (id: Long, serverId: Long?, isSynced: Boolean, lastUpdate: UnixTime, assessmentId: Long?, assessmentSid: Long?, gradeId: Long, microtaskId: Long, studentId: Long) -> MicrotaskGradeDTO) :
        BaseUtils<AssessmentDTO, Assessment, AssessmentWithRelations, BaseDao<in Assessment, out AssessmentWithRelations>>()
{
    // Final, so subclasses keep these mappings. BaseUtils sends every get, insert, update and
    // delete through this object.
    final override val realization =
    object : EntityUtilsRealization<Assessment, AssessmentWithRelations, AssessmentDTO, BaseDao<in Assessment, out AssessmentWithRelations>>
    {
        // Reads the outer constructor's dao on each access, so the realization and this class
        // always use the same DAO.
        override val dao: BaseDao<in Assessment, out AssessmentWithRelations>
        get() = this@AssessmentUtils.dao
        override fun mapFields(vararg fields: AssessmentDTO): Array<Assessment> =
                fields.map { AssessmentUtils.staticMapFields(it) }.toTypedArray()
        override fun mapEntities(entities: List<AssessmentWithRelations>): List<AssessmentDTO> =
                entities.map(AssessmentUtils.staticMapEntity(init, microtaskGradeInit))
    }

    companion object
    {
        // Only the assessment row's columns are copied. The UnixTime date is unwrapped to its raw
        // long, and the DTO's microtaskGrades list is left out.
        fun <MicrotaskGradeDTO : MicrotaskGradeFields, AssessmentDTO : AssessmentFields<MicrotaskGradeDTO>>
        staticMapFields(fields: AssessmentDTO)
        = Assessment(fields.id, fields.serverId, fields.date.long, fields.isSynced, fields.schooldId, fields.instructorId, fields.rubricId, fields.studentIds)

        // Returns a function rather than a DTO so it can be passed straight to map. An entity with
        // 2 microtask grades yields a DTO whose grade list holds 2 items, each built by
        // microtaskGradeInit.
        fun <MicrotaskGradeDTO : MicrotaskGradeFields, AssessmentDTO : AssessmentFields<MicrotaskGradeDTO>>
        staticMapEntity(init: (id: Long, serverId: Long?, date: UnixTime, isSynced: Boolean, schooldId: Long, instructorId: Long, rubricId: Long, microtaskGrades: List<MicrotaskGradeDTO>, studentIds: List<Long>) -> AssessmentDTO,
                        microtaskGradeInit: (id: Long, serverId: Long?, isSynced: Boolean, lastUpdate: UnixTime, assessmentId: Long?, assessmentSid: Long?, gradeId: Long, microtaskId: Long, studentId: Long) -> MicrotaskGradeDTO
        ): (AssessmentWithRelations) -> AssessmentDTO
        = {
            val id = it.assessment.id
            val serverId = it.assessment.serverId
            val date = UnixTime(it.assessment.date)
            val isSynced = it.assessment.isSynced
            val schooldId = it.assessment.schooldId
            val instructorId = it.assessment.instructorId
            val rubricId = it.assessment.rubricId
            val microtaskGrades = it.microtaskGrades.map(MicrotaskGradeUtils.staticMapEntity(microtaskGradeInit))
            val studentIds = it.assessment.studentIds
            init(id, serverId, date, isSynced, schooldId, instructorId, rubricId, microtaskGrades, studentIds)
        }
    }
}
