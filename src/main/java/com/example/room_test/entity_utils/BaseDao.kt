/*
 * Shared Room DAO contract over a table with Long ids; get(predicate) builds raw SQL from
 * tableName and runs it through pget.
 */
package com.example.room_test.entity_utils

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

interface BaseDao<Entity, EntityWithRelations>
{
    val tableName: String
    fun insert(vararg entity: Entity)
    fun update(vararg entity: Entity)
    fun delete(ids: List<Long>)
    /**
     * The predicate text goes in verbatim, so "id > 5" on grades becomes "select * from grades
     * where id > 5".
     */
    fun get(predicate: String) = pget(SimpleSQLiteQuery("select * from $tableName where $predicate"))
    fun get(ids: List<Long>) : List<EntityWithRelations>
    fun getAll() : List<EntityWithRelations>
    fun pget(query: SupportSQLiteQuery) : List<EntityWithRelations>
}
