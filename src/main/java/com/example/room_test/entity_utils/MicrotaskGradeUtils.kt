/*
 * Converts between MicrotaskGrade rows and microtask grade DTOs. Toward the row, lastUpdate is
 * unwrapped from UnixTime to its raw Long; on reading, the Long is wrapped again. Every other
 * column passes through unchanged and in the same order. The static mappers take no DAO, so they
 * work on rows loaded anywhere, and the realization object binds them to this instance's DAO and
 * init.
 */
package com.example.room_test.entity_utils

import com.example.room_test.UnixTime
import com.example.room_test.entities.MicrotaskGrade

/**
 * init takes the columns in entity order; assessmentId is the local assessment id, assessmentSid
 * the server's.
 */
open class MicrotaskGradeUtils<MicrotaskGradeDTO : MicrotaskGradeFields>(
    dao: BaseDao<in MicrotaskGrade, out MicrotaskGrade>,
    private val init: (id: Long, serverId: Long?, isSynced: Boolean, lastUpdate: UnixTime, assessmentId: Long?, assessmentSid: Long?, gradeId: Long, microtaskId: Long, studentId: Long) -> MicrotaskGradeDTO)
    : BaseUtils<MicrotaskGradeDTO, MicrotaskGrade, MicrotaskGrade, BaseDao<in MicrotaskGrade, out MicrotaskGrade>>() {

    companion object {
        /**
         * serverId, assessmentId and assessmentSid stay nullable in the row, so a grade made by
         * MicrotaskGradeDTO.toAdd can be stored before it has any server ids.
         */
        fun <MicrotaskGradeDTO : MicrotaskGradeFields> staticMapFields(fields: MicrotaskGradeDTO) = MicrotaskGrade(
            fields.id, fields.serverId, fields.isSynced, fields.lastUpdate.long, fields.assessmentId, fields.assessmentSid, fields.gradeId, fields.microtaskId, fields.studentId)

        fun <MicrotaskGradeDTO : MicrotaskGradeFields> staticMapEntity(init: (id: Long, serverId: Long?, isSynced: Boolean, lastUpdate: UnixTime, assessmentId: Long?, assessmentSid: Long?, gradeId: Long, microtaskId: Long, studentId: Long) -> MicrotaskGradeDTO): (MicrotaskGrade) -> MicrotaskGradeDTO = {
            init(it.id, it.serverId, it.isSynced, UnixTime(it.lastUpdate), it.assessmentId, it.assessmentSid, it.gradeId, it.microtaskId, it.studentId)
        }
    }

    override val realization = object : EntityUtilsRealization<MicrotaskGrade, MicrotaskGrade, MicrotaskGradeDTO, BaseDao<in MicrotaskGrade, out MicrotaskGrade>> {
        override val dao: BaseDao<in MicrotaskGrade, out MicrotaskGrade> = dao
        override fun mapFields(vararg fields: MicrotaskGradeDTO): Array<MicrotaskGrade> = fields.map { staticMapFields(it) }.toTypedArray()
        override fun mapEntities(entities: List<MicrotaskGrade>): List<MicrotaskGradeDTO> = entities.map(staticMapEntity(init))
    }
}
