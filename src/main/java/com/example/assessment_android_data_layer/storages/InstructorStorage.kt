/*
 * Holds one instructor, looked up by a fixed id through an InstructorNode, and tells screens when
 * it changes. reload fetches through the node and then calls refresh, which re-reads the item,
 * refreshes dependent storages and only then runs each bind. change writes new colors through the
 * node, re-reads the item and runs only colorBinds, not binds.
 */
package com.example.assessment_android_data_layer.storages

import com.example.assessment_android_data_layer.dtos.InstructorDTO
import com.example.assessment_android_data_layer.nodes.InstructorNode
import com.example.room_test.entity_utils.TypeOfGet
import java.util.UUID

class InstructorStorage(private val node: InstructorNode, private val instructorId: Long):
    Storage {
    var item: InstructorDTO? = null; private set

    override suspend fun reload() = node.load().map { refresh(); Unit }

    override var binds = mutableMapOf<UUID, SelfRefreshLambda>()
    var colorBinds = mutableMapOf<UUID, SelfRefreshLambda>()

    override val dependentStorages: MutableList<Storage> = mutableListOf()

    override suspend fun refresh() = runCatching {
        item = node.get(TypeOfGet.Certain(listOf(instructorId))).firstOrNull()
        dependentStorages.forEach { it.refresh() }
        binds.forEach { it.value() }
    }

    suspend fun change(colors:Map<String, Int>?): Unit? {
        // Returns null without re-reading or running any binds when no item is loaded yet.
        item?.mutate(colors)?.let{node.update(listOf(it))} ?: return null
        item = node.get(TypeOfGet.Certain(listOf(instructorId))).firstOrNull()
        colorBinds.forEach { it.value() }
        return Unit
    }

    override suspend fun reset() { item = null }
}
