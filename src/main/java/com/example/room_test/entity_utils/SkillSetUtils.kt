/*
 * Maps skill sets between three shapes: the SkillSet row (id, title and rubricId), the
 * SkillSetWithRelations read result, and the DTO with nested microtask DTOs. Reading builds each
 * microtask through MicrotaskUtils' static mapper, so one mapEntities call turns a whole DAO
 * result into DTO trees.
 */
package com.example.room_test.entity_utils

import com.example.room_test.entities.SkillSet
import com.example.room_test.entities.SkillSetWithRelations

/**
 * Reads bring each skill set's microtasks; writes drop them, so microtasks must be written through
 * their own utils.
 */
open class SkillSetUtils<MicrotaskDTO : MicrotaskFields, SkillSetDTO : SkillSetFields<MicrotaskDTO>>(
    dao: BaseDao<in SkillSet, out SkillSetWithRelations>,
    private val skillSetInit: (id: Long, title: String, rubricId: Long, microtasks: List<MicrotaskDTO>) -> SkillSetDTO,
    private val microtaskInit: (id: Long, title: String, content: String, skillSetId: Long, critical: Long) -> MicrotaskDTO)
    : BaseUtils<SkillSetDTO, SkillSet, SkillSetWithRelations, BaseDao<in SkillSet, out SkillSetWithRelations>>() {

    companion object {
        /**
         * Only the three row columns are kept; a DTO's microtasks are not read here.
         */
        fun <MicrotaskDTO : MicrotaskFields, SkillSetDTO : SkillSetFields<MicrotaskDTO>> staticMapFields(fields: SkillSetDTO) =
            SkillSet(fields.id, fields.title, fields.rubricId)

        fun <MicrotaskDTO : MicrotaskFields, SkillSetDTO : SkillSetFields<MicrotaskDTO>>
        staticMapEntity(skillSetInit: (id: Long, title: String, rubricId: Long, microtasks: List<MicrotaskDTO>) -> SkillSetDTO,
                        microtaskInit: (id: Long, title: String, content: String, skillSetId: Long, critical: Long) -> MicrotaskDTO
        ): (SkillSetWithRelations) -> SkillSetDTO = {
            skillSetInit(it.skillSet.id, it.skillSet.title, it.skillSet.rubricId, it.microtasks.map(MicrotaskUtils.staticMapEntity(microtaskInit)))
        }
    }

    override val realization = object : EntityUtilsRealization<SkillSet, SkillSetWithRelations, SkillSetDTO, BaseDao<in SkillSet, out SkillSetWithRelations>> {
        override val dao: BaseDao<in SkillSet, out SkillSetWithRelations> = dao
        // MicrotaskDTO appears only in the bound of SkillSetDTO, so Kotlin can't infer it, and
        // both type arguments are spelled out.
        override fun mapFields(vararg fields: SkillSetDTO): Array<SkillSet> = fields.map { staticMapFields<MicrotaskDTO, SkillSetDTO>(it) }.toTypedArray()
        // A skill set row with two microtasks yields one DTO whose microtasks list holds two DTOs,
        // in the order the relation returned them.
        override fun mapEntities(entities: List<SkillSetWithRelations>): List<SkillSetDTO> = entities.map(staticMapEntity(skillSetInit, microtaskInit))
    }
}
