/*
 * Room DAO for the schools table. A school has no relations, so reads return plain School rows and
 * need no transaction. Inserts and updates replace a row whose key conflicts.
 */
package com.example.room_test.entity_utils

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.room_test.entities.School

@Dao
abstract class SchoolDao : BaseDao<School, School>
{
    override val tableName = "schools"
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insert(vararg entity: School)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun update(vararg entity: School)
    @Query("""delete from schools where id in (:ids)""")
    abstract override fun delete(ids: List<Long>)
    @Query("""select * from schools where id in (:ids)""")
    abstract override fun get(ids: List<Long>): List<School>
    @Query("""select * from schools""")
    abstract override fun getAll(): List<School>
    /**
     * pget rows come from whatever raw SQL the caller builds; observedEntities names School as the
     * table Room watches for it.
     */
    @RawQuery(observedEntities = [School::class])
    abstract override fun pget(query: SupportSQLiteQuery): List<School>
}
