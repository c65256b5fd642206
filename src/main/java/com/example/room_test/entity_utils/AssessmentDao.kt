/*
 * Room DAO for the assessments table, binding the generic BaseDao operations to generated SQL
 * keyed by Long ids. Every read returns AssessmentWithRelations, an assessment row plus its
 * microtask grades, so the reads run inside a transaction and the parent and child rows load
 * together.
 */
package com.example.room_test.entity_utils

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.room_test.entities.Assessment
import com.example.room_test.entities.AssessmentWithRelations
import com.example.room_test.entities.MicrotaskGrade

@Dao
abstract class AssessmentDao : BaseDao<Assessment, AssessmentWithRelations>
{
    override val tableName = "assessments"
    @Insert
    abstract override fun insert(vararg entity: Assessment)
    @Update
    abstract override fun update(vararg entity: Assessment)
    @Query("""delete from assessments where id in (:ids)""")
    abstract override fun delete(ids: List<Long>)
    @Transaction
    @Query("""select * from assessments where id in (:ids)""")
    abstract override fun get(ids: List<Long>): List<AssessmentWithRelations>
    @Transaction
    @Query("""select * from assessments""")
    abstract override fun getAll(): List<AssessmentWithRelations>
    /**
     * Serves BaseDao.get(predicate); the raw query reads assessments and microtask grades, so both
     * entities are declared for Room's table tracking.
     */
    @RawQuery(observedEntities = [Assessment::class, MicrotaskGrade::class])
    @Transaction
    abstract override fun pget(query: SupportSQLiteQuery): List<AssessmentWithRelations>
}
