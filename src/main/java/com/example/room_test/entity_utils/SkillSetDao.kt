/*
 * Room DAO for the skill_sets table. Inserts and updates replace conflicting rows, and deletes and
 * reads go by id list. Each read brings the skill set's microtasks. pget accepts any raw SQL and
 * lists SkillSet and Microtask as the tables Room observes for it.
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

import com.example.room_test.entities.Microtask
import com.example.room_test.entities.SkillSet
import com.example.room_test.entities.SkillSetWithRelations

/**
 * Reads return SkillSetWithRelations, so the queries that load microtasks run in a transaction.
 */
@Dao
abstract class SkillSetDao : BaseDao<SkillSet, SkillSetWithRelations>
{
    override val tableName = "skill_sets"
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insert(vararg entity: SkillSet)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun update(vararg entity: SkillSet)
    @Query("""delete from skill_sets where id in (:ids)""")
    abstract override fun delete(ids: List<Long>)
    @Transaction
    @Query("""select * from skill_sets where id in (:ids)""")
    abstract override fun get(ids: List<Long>): List<SkillSetWithRelations>
    /**
     * Loads every skill set together with all of its microtasks.
     */
    @Transaction
    @Query("""select * from skill_sets""")
    abstract override fun getAll(): List<SkillSetWithRelations>
    @RawQuery(observedEntities = [SkillSet::class, Microtask::class])
    @Transaction
    abstract override fun pget(query: SupportSQLiteQuery): List<SkillSetWithRelations>
}
