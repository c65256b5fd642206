package com.example.room_test.entity_utils

import com.example.room_test.UnixTime
import com.example.room_test.entities.Rubric
import com.example.room_test.entities.RubricWithRelations

/**
 * RubricWithRelations holds only the skill set rows, so skillSets fetches the full skill set DTOs
 * to give each one its microtasks. Writes drop grades and skill sets; they have their own utils.
 */
open class RubricUtils<GradeDTO : GradeFields, MicrotaskDTO : MicrotaskFields, SkillSetDTO : SkillSetFields<MicrotaskDTO>, RubricDTO : RubricFields<GradeDTO, MicrotaskDTO, SkillSetDTO>>(
    dao: BaseDao<in Rubric, out RubricWithRelations>,
    private val rubricInit: (id: Long, title: String, updated: UnixTime, weight: Long, active: Boolean, grades: List<GradeDTO>, skillSets: List<SkillSetDTO>) -> RubricDTO,
    private val gradeInit: (id: Long, title: String, rubricId: Long, score: Int) -> GradeDTO,
    private val skillSetInit: (id: Long, title: String, rubricId: Long, microtasks: List<MicrotaskDTO>) -> SkillSetDTO,
    private val skillSets: (TypeOfGet) -> List<SkillSetDTO>)
    : BaseUtils<RubricDTO, Rubric, RubricWithRelations, BaseDao<in Rubric, out RubricWithRelations>>() {

    companion object {
        fun <GradeDTO : GradeFields, MicrotaskDTO : MicrotaskFields, SkillSetDTO : SkillSetFields<MicrotaskDTO>, RubricDTO : RubricFields<GradeDTO, MicrotaskDTO, SkillSetDTO>>
        staticMapFields(fields: RubricDTO) = Rubric(fields.id, fields.title, fields.updated.long, fields.weight, fields.active)
    }

    override val realization = object : EntityUtilsRealization<Rubric, RubricWithRelations, RubricDTO, BaseDao<in Rubric, out RubricWithRelations>> {
        override val dao: BaseDao<in Rubric, out RubricWithRelations> = dao
        override fun mapFields(vararg fields: RubricDTO): Array<Rubric> =
            fields.map { staticMapFields<GradeDTO, MicrotaskDTO, SkillSetDTO, RubricDTO>(it) }.toTypedArray()

        // One skill set query for all rubrics; each skill set row is rebuilt with the microtasks
        // of its full DTO.
        override fun mapEntities(entities: List<RubricWithRelations>): List<RubricDTO> {
            val microtasks = skillSets(TypeOfGet.Certain(entities.flatMap { it.skillSets.map { skillSet -> skillSet.id } }))
                .associate { it.id to it.microtasks }
            return entities.map {
                rubricInit(it.rubric.id, it.rubric.title, UnixTime(it.rubric.updated), it.rubric.weight, it.rubric.active,
                    it.grades.map(GradeUtils.staticMapEntity(gradeInit)),
                    it.skillSets.map { s -> skillSetInit(s.id, s.title, s.rubricId, microtasks[s.id] ?: emptyList()) })
            }
        }
    }
}
