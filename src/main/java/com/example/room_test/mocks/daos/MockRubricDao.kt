/*
 * Adapts the generic MockDao to rubrics, stored as RubricWithRelations wrappers that pair a Rubric
 * with its grades and skill sets.
 */
package com.example.room_test.mocks.daos

import com.example.room_test.entities.Rubric
import com.example.room_test.entities.RubricWithRelations

class MockRubricDao(
    override val foreignKeysCheckIsEnabled: Boolean
) : MockDao<Rubric, RubricWithRelations>() {
    override val tableName: String get() = "rubrics"
    /**
     * Rubrics reference no parent row, so the foreign-key check succeeds for every entity.
     */
    override fun foreignKeysCheck(entity: Rubric): Result<Unit> = Result.success(Unit)
    override val idToIdsPredicate = { ids: List<Long>, item: RubricWithRelations -> item.rubric.id in ids }
    override val getEntityPredicate = { entity: Rubric, entityWR: RubricWithRelations -> entity.id == entityWR.rubric.id }
    /**
     * Swapping in a new Rubric keeps the old wrapper's grades and skill sets.
     */
    override val replaceEntityWithRelations = { entity: Rubric, old: RubricWithRelations -> RubricWithRelations(entity, old.grades, old.skillSets) }
    override val getEntityWithRelation = { entity: Rubric -> RubricWithRelations(entity, listOf(), listOf()) }
}
