/*
 * Caller-facing DTO operations: query by SQL predicate or TypeOfGet, insert, update, delete by id.
 */
package com.example.room_test.entity_utils

interface EntityUtils<EntityFields>
{
    fun get(predicate: String): List<EntityFields>
    fun get(type: TypeOfGet): List<EntityFields>
    fun insert(vararg item: EntityFields)
    fun update(vararg item: EntityFields)
    fun delete(ids: List<Long>)
}
