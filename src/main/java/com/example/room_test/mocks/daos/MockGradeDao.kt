/*
 * Mock data-access object for the "grades" table. A Grade is both the stored entity and its
 * relations form, so both builders return the entity unchanged.
 */
package com.example.room_test.mocks.daos

import com.example.room_test.entities.Grade
import com.example.room_test.entities.Rubric
import com.example.room_test.entities.RubricWithRelations

class MockGradeDao(
    private val rubricDao: MockDao<Rubric, RubricWithRelations>,
    override val foreignKeysCheckIsEnabled: Boolean,
) : MockDao<Grade, Grade>() {
    override val tableName = "grades"
    override fun foreignKeysCheck(entity: Grade): Result<Unit> {
        // The grade's rubricId must exist in the rubric mock DAO, and the grade's string form is
        // the error text.
        return rubricDao.checkId(
            entity.rubricId,
            MockDaoErrors.ForeignKey(entity.toString()),
        )
    }

    override val idToIdsPredicate: (List<Long>, Grade) -> Boolean
        get() = { ids, item -> ids.contains(item.id) }
    override val getEntityPredicate: (Grade, Grade) -> Boolean
        get() = { entity, entityWR -> entity.id == entityWR.id }
    override val replaceEntityWithRelations: (Grade, Grade) -> Grade
        get() = { entity, _ -> entity }
    override val getEntityWithRelation: (Grade) -> Grade
        get() = { entity -> entity }
}
