package com.example.room_test.entities

/**
 * Equality and hashCode cover every field, comparing the lists and maps by contents. No field
 * accepts null, so callers must supply every value.
 */
data class Instructor(
        val id:Long,
        val address:String,
        val address2:String,
        val avatar:String,
        val city:String,
        val country:String,
        val credentials:String,
        val depiction:String,
        val email:String,
        val firstName:String,
        val lang:String,
        val lastName:String,
        val loginUsername:String,
        val braveraStatus:String,
        val phone:String,
        val phoneStudent:String,
        val state:String,
        val zip:String,
        val schoolId:Long,
        val assessmentIds:List<Long>,
        val studentIds:List<Long>,
        val gradeColors:Map<String, Int>,
        val flags:List<String>,
        val fbid:Map<Int, Int>
)
