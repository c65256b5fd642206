/*
 * Room type converters that turn the list and map column types into text and back, with each
 * to-text method paired with a from-text one.
 */
package com.example.room_test

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores the list and map columns as text: id lists as comma-separated numbers, the rest as JSON.
 */
class AppTypeConverter {
    /**
     * A list [3, 5] becomes "3,5". An empty list becomes "", which stringToListOfLongs turns back
     * into an empty list.
     */
    @TypeConverter
    fun listOfLongsToString(list: List<Long>): String? = list.joinToString(",")

    /**
     * Any part that is not a bare number, such as " 5", makes toLong throw NumberFormatException.
     */
    @TypeConverter
    fun stringToListOfLongs(string: String?): List<Long> =
        if (string.isNullOrEmpty()) emptyList() else string.split(",").map { it.toLong() }

    @TypeConverter
    fun mapOfStringsToIntsToString(map: Map<String, Int>): String = Gson().toJson(map)

    @TypeConverter
    fun stringToMapOfStringsToInts(string: String): Map<String, Int> =
        Gson().fromJson(string, object : TypeToken<Map<String, Int>>() {}.type)

    @TypeConverter
    fun listOfStringsToString(list: List<String>): String = Gson().toJson(list)

    @TypeConverter
    fun stringToListOfStrings(string: String): List<String> =
        Gson().fromJson(string, object : TypeToken<List<String>>() {}.type)

    /**
     * Gson writes the Int keys as JSON strings, as in {"1":2}; the TypeToken in
     * stringToMapOfIntsToInts parses them back to Int.
     */
    @TypeConverter
    fun mapOfIntsToIntsToString(map: Map<Int, Int>): String = Gson().toJson(map)

    @TypeConverter
    fun stringToMapOfIntsToInts(string: String): Map<Int, Int> =
        Gson().fromJson(string, object : TypeToken<Map<Int, Int>>() {}.type)
}
