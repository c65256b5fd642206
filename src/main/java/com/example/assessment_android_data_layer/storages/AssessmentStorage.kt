package com.example.assessment_android_data_layer.storages

import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.helpers.sEither
import com.example.assessment_android_data_layer.nodes.AssessmentNodeSignature
import com.example.room_test.entity_utils.TypeOfGet
import java.util.UUID

class AssessmentStorage(
    private val node: AssessmentNodeSignature, rubricStorage: RubricStorage
) : Storage {
    override val binds: MutableMap<UUID, () -> Unit> = mutableMapOf()
    override val dependentStorages: MutableList<Storage> = mutableListOf()
    var items = listOf<AssessmentDTO>()
        private set
    var savedQuery = ""
    // Set by local changes, cleared after a synchronization that leaves no row unsynced
    private var assessmentsHasChanges = true

    init {
        // Registers itself so changes made through the rubric storage can refresh these
        // assessments.
        rubricStorage.dependentStorages.add(this)
    }

    /**
     * On a load failure, nothing is refreshed and the old items stay.
     */
    override suspend fun reload() =
        node.load().exceptionOrNull()?.let { Result.failure(it) } ?: refreshAndSuccess()

    override suspend fun refresh(): Result<Unit> {
        return try {
            // Newest dates first.
            items = node.get(TypeOfGet.All).sortedByDescending { it.date }
            binds.forEach { (_, action) ->
                action.invoke()
            }
            Result.success(Unit)
        } catch (err: Throwable) {
            Result.failure(err)
        }
    }

    override suspend fun reset() {
        items = listOf()
    }

    suspend fun add(assessments: List<AssessmentDTO>) = node.save(assessments).sEither(
        {
            refreshAndSetChanges()
            Result.success(Unit)
        },
        { Result.failure(it) }
    )

    suspend fun update(assessments: List<AssessmentDTO>) = node.update(assessments).sEither(
        {
            refreshAndSetChanges()
            Result.success(Unit)
        },
        { Result.failure(it) }
    )

    suspend fun delete(assessments: List<Long>) = node.delete(assessments).sEither(
        {
            refreshAndSetChanges()
            Result.success(Unit)
        },
        { Result.failure(it) }
    )

    suspend fun synchronize(): Result<Unit> {
        // The flag starts true, so the first call always synchronizes; later calls skip the node
        // until a local add, update or delete sets it again. Rows the server did not take (or a
        // server that did not answer) keep it set, so the next call retries them.
        if (!assessmentsHasChanges)
            return Result.success(Unit)

        return node.synchronize().sEither(
            { refreshAndSetChanges(false); assessmentsHasChanges = items.any { !it.isSynced }; Result.success(Unit) },
            { Result.failure(it) })
    }

    private suspend fun refreshAndSetChanges(to: Boolean = true) {
        dependentStorages.refresh()
        refresh()
        // Set only after both refreshes finish, so a sync that succeeds but fails to refresh
        // leaves the flag set.
        assessmentsHasChanges = to
    }
}
