/*
 * Provides an in-memory instructor table whose stored items are the instructors themselves, so its
 * relation hooks pass items through unchanged. Records are matched by id, and the foreign-key hook
 * checks each instructor's school id against the supplied school store.
 */
package com.example.room_test.mocks.daos

import com.example.room_test.entities.Instructor
import com.example.room_test.entities.School

class MockInstructorDao(
    private val schoolDao: MockDao<School, School>,
    override val foreignKeysCheckIsEnabled: Boolean,
): MockDao<Instructor, Instructor>()
{
    override val tableName: String get() = "instructors"

    /**
     * Stored items are plain instructors, so the same object is returned.
     */
    override val getEntityWithRelation: (entity: Instructor) -> Instructor
        get() = {entity -> entity}

    /**
     * The entity and relation types are both Instructor, so an update simply replaces the stored
     * item with the incoming one.
     */
    override val replaceEntityWithRelations: (entity: Instructor, oldEntityWR: Instructor) -> Instructor
        get() = { entity, _ -> entity }

    override val getEntityPredicate: (entity: Instructor, entityWR: Instructor) -> Boolean
        get() = { entity, entityWR -> (entity.id == entityWR.id) }

    /**
     * Selects every instructor whose id appears in the list.
     */
    override val idToIdsPredicate: (ids: List<Long>, entity: Instructor) -> Boolean
        get() = { ids, entity -> (ids.contains(entity.id)) }

    override fun foreignKeysCheck(entity: Instructor): Result<Unit>
    {
        // Delegates to checkId against schoolDao with the school id, passing a ForeignKey error
        // that carries the instructor's text.
        return checkId(schoolDao, entity.schoolId, MockDaoErrors.ForeignKey(entity.toString()))
    }
}
