/*
 * Mock student table whose rows wrap each Student in a StudentWithRelations, so id lookups and
 * matching go through the wrapper's student field; with foreign-key checks on, a student's
 * instructorId is checked against the instructor DAO.
 */
package com.example.room_test.mocks.daos

import com.example.room_test.entities.Instructor
import com.example.room_test.entities.Student
import com.example.room_test.entities.StudentWithRelations

class MockStudentDao(
    private val instructorDao: MockDao<Instructor, Instructor>,
    override val foreignKeysCheckIsEnabled: Boolean
) : MockDao<Student, StudentWithRelations>() {
    override val tableName: String get() = "students"
    override fun foreignKeysCheck(entity: Student): Result<Unit> =
        checkId(instructorDao, entity.instructorId, MockDaoErrors.ForeignKey(entity.toString()))
    /**
     * For example, ids [3, 7] select the rows whose wrapped student has id 3 or 7.
     */
    override val idToIdsPredicate = { ids: List<Long>, item: StudentWithRelations -> item.student.id in ids }
    override val getEntityPredicate = { entity: Student, entityWR: StudentWithRelations -> entity.id == entityWR.student.id }
    /**
     * Updating keeps the old row's grade ids; a new student starts with none.
     */
    override val replaceEntityWithRelations = { entity: Student, old: StudentWithRelations -> StudentWithRelations(entity, old.microtaskGradeIds) }
    override val getEntityWithRelation = { entity: Student -> StudentWithRelations(entity, listOf()) }
}
