/*
 * Room DAO for the rubrics table. Inserts and updates replace a row whose key conflicts, deletes
 * and reads go by id list, and every read returns each rubric with its grades and skill sets
 * attached. pget runs whatever raw SQL the caller builds, and its observedEntities list the tables
 * Room watches for that query.
 */
package com.example.room_test.entity_utils

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import com.example.room_test.entities.Grade
import com.example.room_test.entities.Rubric
import com.example.room_test.entities.RubricWithRelations
import com.example.room_test.entities.SkillSet

/**
 * Room DAO for rubrics; RubricDao_Impl implements it, and reads return RubricWithRelations.
 */
@Dao
abstract class RubricDao : BaseDao<Rubric, RubricWithRelations>
{
    override val tableName = "rubrics"
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insert(vararg entity: Rubric)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun update(vararg entity: Rubric)
    @Query("""delete from rubrics where id in (:ids)""")
    abstract override fun delete(ids: List<Long>)
    /**
     * Room fills the grade and skill-set relations with extra queries after the rubric query. The
     * transaction makes them all read the same state of the database.
     */
    @Transaction
    @Query("""select * from rubrics where id in (:ids)""")
    abstract override fun get(ids: List<Long>): List<RubricWithRelations>
    @Transaction
    @Query("""select * from rubrics""")
    abstract override fun getAll(): List<RubricWithRelations>
    @RawQuery(observedEntities = [Rubric::class, Grade::class, SkillSet::class])
    @Transaction
    abstract override fun pget(query: SupportSQLiteQuery): List<RubricWithRelations>
}
