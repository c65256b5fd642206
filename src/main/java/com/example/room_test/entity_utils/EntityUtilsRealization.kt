package com.example.room_test.entity_utils

/**
 * Holds a DAO and the two DTO mappings; the default methods run each EntityUtils call through
 * them.
 */
internal interface EntityUtilsRealization<Entity, EntityWithRelations, DTO, out DAO : BaseDao<in Entity, out EntityWithRelations>>
{
    val dao: DAO
    fun mapFields(vararg fields: DTO): Array<Entity>
    fun mapEntities(entities: List<EntityWithRelations>): List<DTO>

    fun pGet(predicate: String): List<DTO> = mapEntities(dao.get(predicate))

    fun pGet(type: TypeOfGet): List<DTO> = mapEntities(
        when (type) {
            TypeOfGet.All -> dao.getAll()
            is TypeOfGet.Certain -> dao.get(type.ids)
        }
    )

    fun pDelete(ids: List<Long>) = dao.delete(ids)

    fun pUpdate(vararg fields: DTO) = dao.update(*mapFields(*fields))

    fun pInsert(vararg fields: DTO) = dao.insert(*mapFields(*fields))
}
