/*
 * Adapts MockDao to schools, where the stored item is the School itself, so both relation hooks
 * pass the entity through unchanged.
 */
package com.example.room_test.mocks.daos

import com.example.room_test.entities.School

class MockSchoolDao(
    override val foreignKeysCheckIsEnabled: Boolean
) : MockDao<School, School>() {
    override val tableName: String get() = "schools"
    override fun foreignKeysCheck(entity: School): Result<Unit> = Result.success(Unit)
    override val idToIdsPredicate = { ids: List<Long>, item: School -> item.id in ids }
    override val getEntityPredicate = { entity: School, entityWR: School -> entity.id == entityWR.id }
    /**
     * The previously stored School is discarded and the new entity replaces it outright.
     */
    override val replaceEntityWithRelations = { entity: School, _: School -> entity }
    override val getEntityWithRelation = { entity: School -> entity }
}
