/*
 * Holds an in-memory list of students fetched through a node and runs registered callbacks when
 * that list is refreshed. On creation it adds itself to the assessment storage's dependents;
 * reload loads through the node before refreshing, and addStudent saves before refreshing.
 */
package com.example.assessment_android_data_layer.storages

import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.helpers.sEither
import com.example.assessment_android_data_layer.nodes.StudentNode
import com.example.room_test.entity_utils.TypeOfGet
import java.util.UUID

class StudentStorage(
    private val node: StudentNode,
    assessmentStorage: AssessmentStorage
) : Storage {

    override var binds: MutableMap<UUID, () -> Unit> = mutableMapOf()
    override var dependentStorages: MutableList<Storage> = mutableListOf()

    var items: List<StudentDTO> = listOf()
        private set

    init{
        assessmentStorage.dependentStorages.add(this)
    }

    override suspend fun reload(): Result<Unit> {
        // A load failure returns early, so items and binds stay untouched.
        node.load().onFailure{exception ->
            return kotlin.Result.failure(exception)
        }

        return refreshAndSuccess()
    }

    /**
     * Any throwable from get or from a bind becomes a failure; if a bind throws, items have
     * already been replaced.
     */
    override suspend fun refresh() : Result<Unit> = try {
        items = node.get(TypeOfGet.All)

        binds.forEach{ content ->
            content.value()
        }

        kotlin.Result.success(Unit)

    } catch (exception: Throwable) {
        kotlin.Result.failure(exception)
    }

    override suspend fun reset() {
        // Clears items without running any binds.
        items = listOf()
    }

    /**
     * The outer Result reports the save; the inner one carries the refresh outcome, so a save can
     * succeed while its refresh fails.
     */
    suspend fun addStudent(email: String, logbookPass: String): Result<Result<Unit>> = node.save(listOf(StudentDTO.toAdd(email, logbookPass))).sEither(
        onSuccess = {
            kotlin.Result.success(refreshAndSuccess())
        },
        onFailure = {
            kotlin.Result.failure(it)
        },
    )

    var savedQuery : String = ""
}
