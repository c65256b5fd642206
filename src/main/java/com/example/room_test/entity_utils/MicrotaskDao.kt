/*
 * Room generates the implementation of this DAO for the microtasks table. It offers reads by id
 * list or of every row, raw queries through pget, and insert, update and id-list delete of
 * Microtask rows.
 */
package com.example.room_test.entity_utils

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.example.room_test.entities.Microtask

@Dao
abstract class MicrotaskDao: BaseDao<Microtask, Microtask> {
    /**
     * This must name the same table as each literal query below.
     */
    override val tableName = "microtasks"

    @Query("SELECT * FROM microtasks WHERE id IN (:ids)")
    abstract override fun get(ids: List<Long>): List<Microtask>

    @Query("SELECT * FROM microtasks")
    abstract override fun getAll(): List<Microtask>

    @RawQuery
    abstract override fun pget(query: SupportSQLiteQuery): List<Microtask>

    @Insert
    abstract override fun insert(vararg entity: Microtask)

    @Update
    abstract override fun update(vararg entity: Microtask)

    @Query("DELETE FROM microtasks WHERE id IN (:ids)")
    abstract override fun delete(ids: List<Long>)
}
