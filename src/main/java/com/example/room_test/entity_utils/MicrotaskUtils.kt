/*
 * Maps Microtask rows to microtask DTOs and back, column for column, with no conversions.
 * SkillSetUtils reuses the static entity mapper to build the microtasks nested in each skill set
 * it reads.
 */
package com.example.room_test.entity_utils

import com.example.room_test.entities.Microtask

open class MicrotaskUtils<MicrotaskDTO : MicrotaskFields>(dao: BaseDao<in Microtask, out Microtask>, private val init: (id: Long, title: String, content: String, skillSetId: Long, critical: Long) -> MicrotaskDTO)
    : BaseUtils<MicrotaskDTO, Microtask, Microtask, BaseDao<in Microtask, out Microtask>>() {

    companion object {
        fun <MicrotaskDTO : MicrotaskFields> staticMapFields(fields: MicrotaskDTO) = Microtask(fields.id, fields.title, fields.content, fields.skillSetId, fields.critical)

        /**
         * Takes the DTO factory and returns a row-to-DTO function ready for List.map, with init
         * bound once for all rows.
         */
        fun <MicrotaskDTO : MicrotaskFields> staticMapEntity(init: (id: Long, title: String, content: String, skillSetId: Long, critical: Long) -> MicrotaskDTO): (Microtask) -> MicrotaskDTO = {
            init(it.id, it.title, it.content, it.skillSetId, it.critical)
        }
    }

    override val realization = object : EntityUtilsRealization<Microtask, Microtask, MicrotaskDTO, BaseDao<in Microtask, out Microtask>> {
        override val dao: BaseDao<in Microtask, out Microtask> = dao
        override fun mapFields(vararg fields: MicrotaskDTO): Array<Microtask> = fields.map { staticMapFields(it) }.toTypedArray()
        // An empty list gives an empty list, and the DAO's row order is kept.
        override fun mapEntities(entities: List<Microtask>): List<MicrotaskDTO> = entities.map(staticMapEntity(init))
    }
}
