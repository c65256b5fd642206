/*
 * Mock microtask table keyed by id whose stored rows are the Microtask entities themselves, so the
 * with-relations hooks hand the entity straight back; with foreign-key checks on, each microtask's
 * skillSetId is checked against the skill-set DAO.
 */
package com.example.room_test.mocks.daos

import com.example.room_test.entities.Microtask
import com.example.room_test.entities.SkillSet
import com.example.room_test.entities.SkillSetWithRelations

class MockMicrotaskDao(
    private val skillSetDao: MockDao<SkillSet, SkillSetWithRelations>,
    override val foreignKeysCheckIsEnabled: Boolean
) : MockDao<Microtask, Microtask>() {
    override val tableName: String get() = "microtasks"
    /**
     * The error holds the entity's toString, so a failure names the whole offending row.
     */
    override fun foreignKeysCheck(entity: Microtask): Result<Unit> =
        checkId(skillSetDao, entity.skillSetId, MockDaoErrors.ForeignKey(entity.toString()))
    override val idToIdsPredicate = { ids: List<Long>, item: Microtask -> item.id in ids }
    override val getEntityPredicate = { entity: Microtask, entityWR: Microtask -> entity.id == entityWR.id }
    override val replaceEntityWithRelations = { entity: Microtask, _: Microtask -> entity }
    override val getEntityWithRelation = { entity: Microtask -> entity }
}
