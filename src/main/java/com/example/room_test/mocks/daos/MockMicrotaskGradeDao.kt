/*
 * Mock microtask-grade table keyed by id that stores MicrotaskGrade rows unchanged, with no
 * relation wrapper; with foreign-key checks on, a grade's studentId is checked against the student
 * DAO, whose rows are StudentWithRelations.
 */
package com.example.room_test.mocks.daos

import com.example.room_test.entities.MicrotaskGrade
import com.example.room_test.entities.Student
import com.example.room_test.entities.StudentWithRelations

class MockMicrotaskGradeDao(
    private val studentDao: MockDao<Student, StudentWithRelations>,
    override val foreignKeysCheckIsEnabled: Boolean
) : MockDao<MicrotaskGrade, MicrotaskGrade>() {
    override val tableName: String get() = "microtask_grades"
    override fun foreignKeysCheck(entity: MicrotaskGrade): Result<Unit> =
        checkId(studentDao, entity.studentId, MockDaoErrors.ForeignKey(entity.toString()))
    override val idToIdsPredicate = { ids: List<Long>, item: MicrotaskGrade -> item.id in ids }
    override val getEntityPredicate = { entity: MicrotaskGrade, entityWR: MicrotaskGrade -> entity.id == entityWR.id }
    /**
     * Replacing discards the old row and keeps the new entity whole, since there are no relations
     * to carry over.
     */
    override val replaceEntityWithRelations = { entity: MicrotaskGrade, _: MicrotaskGrade -> entity }
    override val getEntityWithRelation = { entity: MicrotaskGrade -> entity }
}
