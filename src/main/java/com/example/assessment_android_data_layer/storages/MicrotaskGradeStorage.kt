/*
 * Keeps an in-memory list of microtask grades read from a node, and sends writes through that
 * node. After a save or update, the list is reloaded, every registered bind callback fires, a
 * change flag is raised, and the student and assessment storages are refreshed. synchronize reads
 * that flag to skip calling the node when nothing has changed.
 */
package com.example.assessment_android_data_layer.storages

import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.helpers.sEither
import com.example.assessment_android_data_layer.nodes.MicrotaskGradeNodeSignature
import com.example.room_test.entity_utils.TypeOfGet
import java.util.UUID

class MicrotaskGradeStorage(
    private val node: MicrotaskGradeNodeSignature,
    studentStorage: StudentStorage,
    assessmentStorage: AssessmentStorage,
) : Storage {
    /**
     * Callbacks keyed by UUID that run after each successful refresh, so listeners can reread
     * items.
     */
    override val binds: Binds = mutableMapOf<UUID, () -> Unit>()
    override val dependentStorages: MutableList<Storage> = mutableListOf<Storage>()
        .also { list ->
            list.add(studentStorage)
            list.add(assessmentStorage)
        }
    var items: List<MicrotaskGradeDTO> = listOf<MicrotaskGradeDTO>()
        private set
    /**
     * Starts true, so the first synchronize always reaches the node.
     */
    private var gradesHasChanges = true

    override suspend fun reload(): Result<Unit> {
        // A load failure is returned as it is, and the list is left untouched.
        val error = node.load().exceptionOrNull()

        return if (error != null) Result.failure(error)
        else this.refreshAndSuccess()
    }

    override suspend fun refresh(): Result<Unit> {
        return try {
            // If get throws, items keep their previous value and no bind fires.
            items = node.get(TypeOfGet.All)
            binds.values.forEach { it() }
            Result.success(Unit)
        } catch (exception: Throwable) {
            return Result.failure(exception)
        }
    }

    override suspend fun reset() {
        // Only empties the list; the change flag and binds are left as they are.
        items = listOf()
    }

    suspend fun set(grades: List<MicrotaskGradeDTO>): Result<Unit> {
        return node.save(grades)
            .sEither(
                onSuccess = { Result.success(this.refreshAndSetChanges()) },
                onFailure = { Result.failure(it) },
            )
    }

    suspend fun updateGrades(grades: List<MicrotaskGradeDTO>): Result<Unit> {
        return node.update(grades)
            .sEither(
                onSuccess = { Result.success(this.refreshAndSetChanges()) },
                onFailure = { Result.failure(it) },
            )
    }

    /**
     * Подходит для того, чтобы синхронизировать локальную БД с версией, которая синхронизируется с другим узлом
     */
    suspend fun synchronize(): Result<Unit> {
        // Skips the node call when nothing was saved or updated since the last successful
        // synchronize; a failed synchronize, or a grade the server did not take, leaves the flag
        // set, so the next call retries.
        if (!gradesHasChanges) return Result.success(Unit)

        // The also block runs after the refresh, so the flag is computed from the reloaded items.
        return node.synchronize()
            .sEither(
                onSuccess = { Result.success(this.refreshAndSetChanges(false)).also { gradesHasChanges = items.any { !it.isSynced } } },
                onFailure = { Result.failure(it) },
            )
    }

    /**
     * Reloads this storage before its dependents; the default of true marks local edits that are
     * waiting for synchronize.
     */
    private suspend fun refreshAndSetChanges(to: Boolean = true) {
        this.refresh()
        this.gradesHasChanges = to
        dependentStorages.refresh()
    }
}
