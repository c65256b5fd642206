/*
 * Room generates this DAO for the microtask_grades table. It offers reads by id list or of every
 * row, raw queries through pget, and insert, update and id-list delete of MicrotaskGrade rows.
 */
package com.example.room_test.entity_utils

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.example.room_test.entities.MicrotaskGrade

@Dao
abstract class MicrotaskGradeDao: BaseDao<MicrotaskGrade, MicrotaskGrade> {
    override val tableName = "microtask_grades"

    @Query("SELECT * FROM microtask_grades WHERE id IN (:ids)")
    abstract override fun get(ids: List<Long>): List<MicrotaskGrade>

    @Query("SELECT * FROM microtask_grades")
    abstract override fun getAll(): List<MicrotaskGrade>

    @RawQuery
    abstract override fun pget(query: SupportSQLiteQuery): List<MicrotaskGrade>

    @Insert
    abstract override fun insert(vararg entity: MicrotaskGrade)

    @Update
    abstract override fun update(vararg entity: MicrotaskGrade)

    @Query("DELETE FROM microtask_grades WHERE id IN (:ids)")
    abstract override fun delete(ids: List<Long>)
}
