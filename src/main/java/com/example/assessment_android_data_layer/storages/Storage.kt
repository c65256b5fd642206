/*
 * Contract for cached data holders that notify UUID-keyed callbacks and pass refreshes on to
 * dependent storages.
 */
package com.example.assessment_android_data_layer.storages

import java.util.UUID

interface Storage {
    val binds: MutableMap<UUID, () -> Unit>
    val dependentStorages: List<Storage>
    suspend fun reload(): Result<Unit>
    suspend fun refresh(): Result<Unit>
    suspend fun reset()
    /**
     * Always succeeds, because the result of refresh is ignored.
     */
    suspend fun refreshAndSuccess(): Result<Unit> {
        refresh()
        dependentStorages.refresh()
        return Result.success(Unit)
    }
}

/**
 * A null receiver yields a NoStorage failure.
 */
suspend fun Storage?.reloadOrNoStorage(): Result<Unit> {
    return this?.reload() ?: Result.failure(NoStorage())
}
