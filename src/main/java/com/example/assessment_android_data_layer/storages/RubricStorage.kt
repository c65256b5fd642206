/*
 * Keeps an in-memory rubric list read from a RubricNode and runs the registered callbacks after
 * each successful read; reload loads through the node, then refreshes itself and its dependent
 * storages.
 */
package com.example.assessment_android_data_layer.storages

import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.nodes.RubricNode
import com.example.room_test.entity_utils.TypeOfGet
import java.util.UUID

class RubricStorage(private val node: RubricNode) : Storage {
    override val binds: MutableMap<UUID, () -> Unit> = mutableMapOf()
    override val dependentStorages: MutableList<Storage> = mutableListOf()
    var items: List<RubricDTO> = emptyList(); private set
    override suspend fun reload(): Result<Unit> {
        // A load failure returns early, so nothing is refreshed.
        node.load().getOrElse { return Result.failure(it) }
        refresh()
        dependentStorages.refresh()
        return Result.success(Unit)
    }
    /**
     * A throw from node.get leaves items unchanged and skips every bind.
     */
    override suspend fun refresh(): Result<Unit> = runCatching {
        items = node.get(TypeOfGet.All)
        binds.forEach { it.value() }
    }
    override suspend fun reset() {
        items = emptyList()
    }
}
