/*
 * Builds the app's storages from a data manager, gives each one the storages it depends on, and
 * starts an initial refresh in the background. refresh reloads every storage, while synchronize
 * handles assessments and then grades. getSyncTask wraps synchronize in a lazy deferred on the
 * supplied scope.
 */
package com.bravera.assessmentapp.helpers

import com.example.assessment_android_data_layer.DataManager
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.InstructorStorage
import com.example.assessment_android_data_layer.storages.MicrotaskGradeStorage
import com.example.assessment_android_data_layer.storages.RubricStorage
import com.example.assessment_android_data_layer.storages.Storage
import com.example.assessment_android_data_layer.storages.StudentStorage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class Storages(
    private val scope: CoroutineScope,
    manager: DataManager,
    instructorId: Long,
) {
    val instructors: InstructorStorage = InstructorStorage(
        manager.instructors,
        instructorId,
    )

    val rubrics: RubricStorage = RubricStorage(
        node = manager.rubrics
    )

    /**
     * Initializers run top to bottom, so a storage can only be given storages declared above it;
     * moving one higher would pass it a null reference.
     */
    val assessments: AssessmentStorage = AssessmentStorage(
        node = manager.assessments,
        rubricStorage = rubrics
    )

    val students: StudentStorage = StudentStorage(
        node = manager.students,
        assessmentStorage = assessments
    )

    val grades: MicrotaskGradeStorage = MicrotaskGradeStorage(
        node = manager.microtasksGrades,
        studentStorage = students,
        assessmentStorage = assessments
    )

    init {
        // Assessments is built before students, so it is registered as a dependent of students
        // here, once both exist.
        students.dependentStorages.add(assessments)

        /* Populate Storages initially */
        GlobalScope.launch {
            refresh()
        }
    }

    suspend fun refresh(): Result<Unit> {
        return runBlocking {
            listOf<Storage>(
                instructors,
                rubrics,
                grades,
                assessments,
                students
            )
                .map { async(start = CoroutineStart.LAZY) { it.refresh() } }
                .runCatching {
                    // The jobs are lazy and start only when awaited, so the storages refresh one
                    // at a time in list order.
                    forEach { job -> job.await() }
                }
        }
    }

    fun getSyncTask(): Deferred<Result<Unit>> {
        // Nothing runs until the caller starts or awaits the deferred.
        return scope.async(start = CoroutineStart.LAZY) {
            synchronize()
        }
    }

    /**
     * Success is returned unless one of the calls throws.
     */
    suspend fun synchronize(): Result<Unit> {
        assessments.synchronize()
        grades.synchronize()
        return Result.success(Unit)
    }

}
