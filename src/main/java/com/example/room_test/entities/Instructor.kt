/*
 * Defines the Room row for an instructor, stored in the Tables.instructors table. Scalar profile
 * fields map straight to columns. The List and Map fields cannot be stored by Room on its own, so
 * the database must register type converters for List<Long>, List<String>, Map<String, Int> and
 * Map<Int, Int>.
 */
package com.example.room_test.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.room_test.Tables

@Entity(tableName = Tables.instructors)
data class Instructor(
        @PrimaryKey val id:Long,
        val address:String,
        val address2:String,
        val avatar:String,
        val city:String,
        val country:String,
        val credentials:String,
        val depiction:String,
        val email:String,
        @ColumnInfo(name = "first_name") val firstName:String,
        val lang:String,
        @ColumnInfo(name = "last_name") val lastName:String,
        @ColumnInfo(name = "login_username") val loginUsername:String,
        @ColumnInfo(name = "bravera_status") val braveraStatus:String,
        val phone:String,
        @ColumnInfo(name = "phone_student") val phoneStudent:String,
        val state:String,
        val zip:String,
        @ColumnInfo(name = "school_id") val schoolId:Long,
        @ColumnInfo(name = "assessment_ids") val assessmentIds:List<Long>,
        @ColumnInfo(name = "student_ids") val studentIds:List<Long>,
        @ColumnInfo(name = "grade_colors") val gradeColors:Map<String, Int>,
        val flags:List<String>,
        val fbid:Map<Int, Int>
)
