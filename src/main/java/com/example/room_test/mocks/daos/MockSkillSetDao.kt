/*
 * Adapts MockDao to skill sets, stored as SkillSetWithRelations wrappers carrying microtasks, and
 * checks each skill set's rubricId against the rubric DAO passed in at construction.
 */
package com.example.room_test.mocks.daos

import com.example.room_test.entities.Rubric
import com.example.room_test.entities.RubricWithRelations
import com.example.room_test.entities.SkillSet
import com.example.room_test.entities.SkillSetWithRelations

class MockSkillSetDao(
    private val rubricDao: MockDao<Rubric, RubricWithRelations>,
    override val foreignKeysCheckIsEnabled: Boolean
) : MockDao<SkillSet, SkillSetWithRelations>() {
    override val tableName: String get() = "skill_sets"
    /**
     * Delegates to checkId with the rubric DAO and this skill set's rubricId; the error it
     * supplies carries the entity's text form.
     */
    override fun foreignKeysCheck(entity: SkillSet): Result<Unit> = checkId(
        rubricDao,
        entity.rubricId,
        MockDaoErrors.ForeignKey(entity.toString())
    )
    override val idToIdsPredicate = { ids: List<Long>, item: SkillSetWithRelations -> item.skillSet.id in ids }
    override val getEntityPredicate = { entity: SkillSet, entityWR: SkillSetWithRelations -> entity.id == entityWR.skillSet.id }
    override val replaceEntityWithRelations = { entity: SkillSet, old: SkillSetWithRelations -> SkillSetWithRelations(entity, old.microtasks) }
    /**
     * A new skill set starts with an empty microtask list.
     */
    override val getEntityWithRelation = { entity: SkillSet -> SkillSetWithRelations(entity, listOf()) }
}
