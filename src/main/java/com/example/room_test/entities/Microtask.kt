package com.example.room_test.entities

/**
 * Equality covers all five fields, so two rows that differ only in id are unequal.
 */
data class Microtask(
        val id:Long,
        val title:String,
        val content:String,
        val skillSetId:Long,
        val critical:Long
)
