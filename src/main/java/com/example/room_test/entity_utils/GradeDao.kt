/*
 * Room DAO for the grades table. Grade is both the stored entity and the read result, so reads
 * need no relation wrapper or mapping, and every query selects grade rows directly by id, in full,
 * or by a raw predicate.
 */
package com.example.room_test.entity_utils

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.room_test.entities.Grade

@Dao
abstract class GradeDao : BaseDao<Grade, Grade>
{
    override val tableName = "grades"
    @Insert
    abstract override fun insert(vararg entity: Grade)
    @Update
    abstract override fun update(vararg entity: Grade)
    @Query("""delete from grades where id in (:ids)""")
    abstract override fun delete(ids: List<Long>)
    @Transaction
    @Query("""select * from grades where id in (:ids)""")
    abstract override fun get(ids: List<Long>): List<Grade>
    @Transaction
    @Query("""select * from grades""")
    abstract override fun getAll(): List<Grade>
    /**
     * Backs BaseDao.get(predicate) for grades; only the Grade table is declared for Room's
     * tracking because no other table is read.
     */
    @RawQuery(observedEntities = [Grade::class])
    @Transaction
    abstract override fun pget(query: SupportSQLiteQuery): List<Grade>
}
