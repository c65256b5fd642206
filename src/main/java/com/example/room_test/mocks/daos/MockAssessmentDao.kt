/*
 * Mock data-access object for the "assessments" table. It supplies the MockDao base with
 * predicates that match items by assessment id and with builders that wrap an Assessment in
 * AssessmentWithRelations. Foreign keys are checked against the two injected rubric and instructor
 * mock DAOs.
 */
package com.example.room_test.mocks.daos

import com.example.room_test.entities.Assessment
import com.example.room_test.entities.AssessmentWithRelations
import com.example.room_test.entities.Instructor
import com.example.room_test.entities.Rubric
import com.example.room_test.entities.RubricWithRelations

class MockAssessmentDao(
    private val rubricDao: MockDao<Rubric, RubricWithRelations>,
    private val instructorDao: MockDao<Instructor, Instructor>,
    override val foreignKeysCheckIsEnabled: Boolean,
) : MockDao<Assessment, AssessmentWithRelations>() {
    override val tableName = "assessments"
    override fun foreignKeysCheck(entity: Assessment): Result<Unit> {
        val badError: (String) -> MockDaoErrors.ForeignKey =
            { MockDaoErrors.ForeignKey("bad $it: $entity") }
        // Both lookups run before the results are combined, so one failure can report every bad
        // key. Only a failure of type ForeignKey counts; any other result becomes null here.
        val rubricFk = rubricDao.checkId(entity.rubricId, badError("rubric")).exceptionOrNull() as? MockDaoErrors.ForeignKey
        val instructorFk = instructorDao.checkId(entity.instructorId, badError("instructor")).exceptionOrNull() as? MockDaoErrors.ForeignKey
        return if (rubricFk == null && instructorFk == null) Result.success(Unit)
        else Result.failure(MockDaoErrors.ForeignKeys(listOfNotNull(rubricFk, instructorFk)))
    }

    override val idToIdsPredicate: (List<Long>, AssessmentWithRelations) -> Boolean
        get() = { ids, item -> ids.contains(item.assessment.id) }
    override val getEntityPredicate: (Assessment, AssessmentWithRelations) -> Boolean
        get() = { entity, entityWR -> entity.id == entityWR.assessment.id }
    /**
     * An update swaps in the new Assessment but keeps the existing microtaskGrades list.
     */
    override val replaceEntityWithRelations: (Assessment, AssessmentWithRelations) -> AssessmentWithRelations
        get() = { entity, old -> AssessmentWithRelations(entity, old.microtaskGrades) }
    /**
     * A newly stored assessment starts with an empty microtaskGrades list.
     */
    override val getEntityWithRelation: (Assessment) -> AssessmentWithRelations
        get() = { entity -> AssessmentWithRelations(
            assessment = entity,
            microtaskGrades = listOf(),
        ) }
}
