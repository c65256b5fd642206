package com.example.room_test.mocks.daos

import androidx.sqlite.db.SupportSQLiteQuery
import com.example.room_test.entity_utils.BaseDao

/**
 * An in-memory BaseDao: rows are kept in a list in insertion order. With foreignKeysCheckIsEnabled,
 * insert and update throw the failure of foreignKeysCheck.
 */
abstract class MockDao<Entity, EntityWithRelations> : BaseDao<Entity, EntityWithRelations> {
    abstract val foreignKeysCheckIsEnabled: Boolean
    abstract fun foreignKeysCheck(entity: Entity): Result<Unit>
    abstract val idToIdsPredicate: (List<Long>, EntityWithRelations) -> Boolean
    abstract val getEntityPredicate: (Entity, EntityWithRelations) -> Boolean
    abstract val replaceEntityWithRelations: (Entity, EntityWithRelations) -> EntityWithRelations
    abstract val getEntityWithRelation: (Entity) -> EntityWithRelations

    private val items = mutableListOf<EntityWithRelations>()

    fun checkId(id: Long, error: MockDaoErrors.ForeignKey): Result<Unit> =
        if (items.any { idToIdsPredicate(listOf(id), it) }) Result.success(Unit) else Result.failure(error)

    fun checkId(dao: MockDao<*, *>, id: Long, error: MockDaoErrors.ForeignKey): Result<Unit> = dao.checkId(id, error)

    // Like INSERT OR REPLACE: a row with the same id is replaced.
    override fun insert(vararg entity: Entity) {
        entity.forEach { e ->
            if (foreignKeysCheckIsEnabled) foreignKeysCheck(e).getOrThrow()
            items.removeAll { getEntityPredicate(e, it) }
            items.add(getEntityWithRelation(e))
        }
    }

    override fun update(vararg entity: Entity) {
        entity.forEach { e ->
            if (foreignKeysCheckIsEnabled) foreignKeysCheck(e).getOrThrow()
            items.replaceAll { if (getEntityPredicate(e, it)) replaceEntityWithRelations(e, it) else it }
        }
    }

    override fun delete(ids: List<Long>) {
        items.removeAll { idToIdsPredicate(ids, it) }
    }

    override fun get(ids: List<Long>): List<EntityWithRelations> = items.filter { idToIdsPredicate(ids, it) }

    override fun getAll(): List<EntityWithRelations> = items.toList()

    /**
     * Understands the one form BaseDao.get(predicate) sends here: "... where <column> = <number>",
     * the column read from the row (or its embedded entity) by its camelCase field name; a
     * Boolean counts as 1 or 0.
     */
    override fun pget(query: SupportSQLiteQuery): List<EntityWithRelations> {
        val (column, value) = query.sql.substringAfter(" where ").split("=").map { it.trim() }
        val name = column.split("_").mapIndexed { i, s -> if (i == 0) s else s.replaceFirstChar(Char::uppercase) }.joinToString("")
        return items.filter { item -> valueOf(item, name)?.let { if (it is Boolean) (if (it) 1 else 0) else it }.toString() == value }
    }

    // The row's own field, or that of its embedded entity (the first field of a ...WithRelations).
    private fun valueOf(row: Any?, name: String, embedded: Boolean = true): Any? {
        val fields = row?.javaClass?.declaredFields ?: return null
        fields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(row) }
        return if (embedded) fields.first().let { it.isAccessible = true; valueOf(it.get(row), name, false) } else null
    }
}
