/*
 * Room DAO for the students table that implements BaseDao for Student rows and returns
 * StudentWithRelations on reads. Each read is marked @Transaction, so the student rows and their
 * related rows load in one transaction.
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
import com.example.room_test.entities.Student
import com.example.room_test.entities.StudentWithRelations

@Dao
abstract class StudentDao: BaseDao<Student, StudentWithRelations> {

    override val tableName: String
        get() = "students"

    /**
     * The SQL comes in at runtime, so Room cannot check it against the schema at compile time.
     */
    @Transaction
    @RawQuery
    override abstract fun pget(query: SupportSQLiteQuery): List<StudentWithRelations>

    @Transaction
    @Query("SELECT * FROM students WHERE id IN (:ids)")
    abstract override fun get(ids: List<Long>): List<StudentWithRelations>

    /**
     * ABORT makes a conflicting row throw and roll back the statement instead of replacing the
     * existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract override fun insert(vararg entity: Student)

    @Update(onConflict = OnConflictStrategy.ABORT)
    abstract override fun update(vararg entity: Student)

    @Query("DELETE FROM students WHERE id IN (:ids)")
    abstract override fun delete(ids: List<Long>)

    @Transaction
    @Query("SELECT * FROM students")
    abstract override fun getAll(): List<StudentWithRelations>

}
