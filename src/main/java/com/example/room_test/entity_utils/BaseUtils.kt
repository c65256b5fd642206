/*
 * Implements EntityUtils by forwarding every call, with its arguments unchanged, to realization. A
 * subclass supplies only that object, holding its DAO and the mappings between DTO and entity.
 */
package com.example.room_test.entity_utils

abstract class BaseUtils<DTO, Entity, EntityWithRelations, DAO : BaseDao<in Entity, out EntityWithRelations>>: EntityUtils<DTO>
{
    internal abstract val realization: EntityUtilsRealization<Entity, EntityWithRelations, DTO, DAO>

    override fun get(predicate: String): List<DTO>
    {
        return realization.pGet(predicate)
    }

    override fun get(type: TypeOfGet): List<DTO> = realization.pGet(type)

    override fun delete(ids: List<Long>)
    {
        realization.pDelete(ids)
    }

    override fun update(vararg item: DTO)
    {
        realization.pUpdate(*item)
    }

    override fun insert(vararg item: DTO)
    {
        realization.pInsert(*item)
    }
}
