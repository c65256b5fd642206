/*
 * Maps Grade rows to grade DTOs and back. RubricUtils uses the static mappers to build the grades
 * inside a rubric, without going through this instance's DAO.
 */
package com.example.room_test.entity_utils

import com.example.room_test.entities.Grade

/**
 * init takes title before score, while Grade stores score first.
 */
open class GradeUtils<GradeDTO : GradeFields>(dao: BaseDao<in Grade, out Grade>, private val init: (id: Long, title: String, rubricId: Long, score: Int) -> GradeDTO)
    : BaseUtils<GradeDTO, Grade, Grade, BaseDao<in Grade, out Grade>>() {

    companion object {
        fun <GradeDTO : GradeFields> staticMapFields(fields: GradeDTO) = Grade(fields.id, fields.score, fields.title, fields.rubricId)

        /**
         * Returns a mapper rather than a DTO, so callers can pass it straight to List.map with
         * init bound once.
         */
        fun <GradeDTO : GradeFields> staticMapEntity(init: (id: Long, title: String, rubricId: Long, score: Int) -> GradeDTO): (Grade) -> GradeDTO = {
            init(it.id, it.title, it.rubricId, it.score)
        }
    }

    /**
     * Binds the static mappers to this instance's DAO and init as the realization that BaseUtils
     * requires.
     */
    override val realization = object : EntityUtilsRealization<Grade, Grade, GradeDTO, BaseDao<in Grade, out Grade>> {
        override val dao: BaseDao<in Grade, out Grade> = dao
        override fun mapFields(vararg fields: GradeDTO): Array<Grade> = fields.map { staticMapFields(it) }.toTypedArray()
        override fun mapEntities(entities: List<Grade>): List<GradeDTO> = entities.map(staticMapEntity(init))
    }
}
