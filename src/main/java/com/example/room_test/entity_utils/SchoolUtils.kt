/*
 * Maps School rows to school DTOs and back, by id and name only, through the static mappers. The
 * realization object ties these mappers to the DAO and init given to the constructor, and this
 * instance hands it to BaseUtils.
 */
package com.example.room_test.entity_utils

import com.example.room_test.entities.School

open class SchoolUtils<SchoolDTO : SchoolFields>(dao: BaseDao<in School, out School>, private val init: (id: Long, name: String) -> SchoolDTO)
    : BaseUtils<SchoolDTO, School, School, BaseDao<in School, out School>>() {

    companion object {
        fun <SchoolDTO : SchoolFields> staticMapFields(fields: SchoolDTO) = School(fields.id, fields.name)

        fun <SchoolDTO : SchoolFields> staticMapEntity(init: (id: Long, name: String) -> SchoolDTO): (School) -> SchoolDTO = {
            init(it.id, it.name)
        }
    }

    override val realization = object : EntityUtilsRealization<School, School, SchoolDTO, BaseDao<in School, out School>> {
        override val dao: BaseDao<in School, out School> = dao
        override fun mapFields(vararg fields: SchoolDTO): Array<School> = fields.map { staticMapFields(it) }.toTypedArray()
        override fun mapEntities(entities: List<School>): List<SchoolDTO> = entities.map(staticMapEntity(init))
    }
}
