package com.example.room_test.entity_utils

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.example.room_test.entities.Instructor

/**
 * Room builds this DAO; every statement below names the instructors table directly, so a rename
 * must change each one and tableName together.
 */
@Dao
abstract class InstructorDao: BaseDao<Instructor, Instructor> {
    override val tableName = "instructors"

    @Query("SELECT * FROM instructors WHERE id IN (:ids)")
    abstract override fun get(ids: List<Long>): List<Instructor>

    @Query("SELECT * FROM instructors")
    abstract override fun getAll(): List<Instructor>

    @RawQuery
    abstract override fun pget(query: SupportSQLiteQuery): List<Instructor>

    @Insert
    abstract override fun insert(vararg entity: Instructor)

    @Update
    abstract override fun update(vararg entity: Instructor)

    @Query("DELETE FROM instructors WHERE id IN (:ids)")
    abstract override fun delete(ids: List<Long>)
}
