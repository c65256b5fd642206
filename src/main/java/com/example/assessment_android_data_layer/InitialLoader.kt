/*
 * Loads rubrics, instructors, students, assessments and microtask grades from both the web and the
 * local database, then hands each web/database pair to the matching loader held by the
 * NodeManager. The loader functions are gathered into WebLoads and DbFetches and started as
 * coroutines in the shared scope, giving WebDeferredTasks and DbDeferredTasks, which are then
 * passed to process. process merges the five per-node results into one Result, and load records in
 * isLoaded whether that result succeeded. The top-level functions at the end each call a single
 * lambda from one of these holders.
 */
package com.example.assessment_android_data_layer

import androidx.annotation.VisibleForTesting
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.InstructorDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.assessment_android_network_layer.data.RubricsRouteData
import com.example.assessment_android_network_layer.data.StudentsRouteData
import com.example.assessment_android_network_layer.data.UserRouteData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class InitialLoader(
    val scope: CoroutineScope,
    private val manager: NodeManager,
) {
    /**
     * Set on every call to load, so a later failing load turns it back to false.
     */
    var isLoaded: Boolean = false

    /**
     * Started lazily, so nothing runs until the caller starts or awaits the returned Deferred;
     * each call builds a new task.
     */
    fun getLoadTask(): Deferred<Result<Unit>> = scope.async(start = CoroutineStart.LAZY) {
        load()
    }

    suspend fun load(): Result<Unit> {
        // Both groups are started before anything is awaited, so web requests and database reads
        // run at the same time.
        val webTasks = scope.startWebDeferredTasks(getWebLoads())
        val dbTasks = scope.startDbDeferredTasks(getDbFetches())

        return process(webTasks, dbTasks).also {
            isLoaded = it.isSuccess
        }
    }

    @VisibleForTesting
    internal suspend fun process(
        webDeferredTasks: WebDeferredTasks,
        dbDeferredTasks: DbDeferredTasks,
    ): Result<Unit> = with(manager) {
        // List elements are evaluated in order, so each node's process call finishes before the
        // next begins: rubrics, instructors, students, assessments, then microtask grades. Example
        // of the fold: results [success, failure(A), failure(B)] give failure(A), because A
        // replaces the success accumulator and B is ignored once the accumulator is no longer a
        // success; five successes give success(Unit).
        listOf(
            rubrics.loaderRealization.process(webDeferredTasks.rubrics, dbDeferredTasks.rubrics),
            instructors.loaderRealization.process(
                webDeferredTasks.instructors,
                dbDeferredTasks.instructors
            ),
            students.loaderRealization.process(webDeferredTasks.students, dbDeferredTasks.students),
            assessments.loaderRealization.process(
                webDeferredTasks.assessments,
                dbDeferredTasks.assessments
            ),
            microtasksGrades.loaderRealization.process(
                webDeferredTasks.microtaskGrades,
                dbDeferredTasks.microtaskGrades
            )
        ).fold(Result.success(Unit)) { acc, item ->
            // Merge every node's result into one; the first failure is kept.
            item.either(
                { acc },
                { error -> if (acc.isSuccess) Result.failure(error) else acc }
            )
        }
    }

    /**
     * The async calls run in the receiver scope, which load supplies as the class's scope, and the
     * arguments follow the positional field order of WebDeferredTasks. Microtask grades start
     * lazily, so that web request does not begin with the others and runs only once something
     * starts or awaits its Deferred.
     */
    @VisibleForTesting
    internal suspend fun CoroutineScope.startWebDeferredTasks(loads: WebLoads) = WebDeferredTasks(
        async { loads.assessments() },
        async { loads.instructors() },
        async(start = CoroutineStart.LAZY) { loads.microtaskGrades() },
        async { loads.rubrics() },
        async { loads.students() },
    )

    /**
     * Unlike the web group, all five database reads start immediately.
     */
    @VisibleForTesting
    internal suspend fun CoroutineScope.startDbDeferredTasks(fetches: DbFetches) = DbDeferredTasks(
        async { fetches.assessments() },
        async { fetches.instructors() },
        async { fetches.microtaskGrades() },
        async { fetches.rubrics() },
        async { fetches.students() },
    )

    /**
     * Each field has a distinct element type, so passing the Deferred values in the wrong
     * positional order fails to compile rather than mixing up nodes.
     */
    @VisibleForTesting
    internal data class WebDeferredTasks(
        val assessments: Deferred<Result<List<AssessmentsRouteData.Assessment>>>,
        val instructors: Deferred<Result<List<UserRouteData.Profile>>>,
        val microtaskGrades: Deferred<Result<List<StudentsRouteData.StudentResult>>>,
        val rubrics: Deferred<Result<List<RubricsRouteData.Rubric>>>,
        val students: Deferred<Result<List<StudentsRouteData.Student>>>,
    )

    @VisibleForTesting
    internal data class DbDeferredTasks(
        val assessments: Deferred<Result<List<AssessmentDTO>>>,
        val instructors: Deferred<Result<List<InstructorDTO>>>,
        val microtaskGrades: Deferred<Result<List<MicrotaskGradeDTO>>>,
        val rubrics: Deferred<Result<List<RubricDTO>>>,
        val students: Deferred<Result<List<StudentDTO>>>,
    )

    /**
     * Holding suspend lambdas instead of calling loaders directly lets tests supply their own
     * loads; getWebLoads fills them with bound webFetch references.
     */
    @VisibleForTesting
    internal data class WebLoads(
        val assessments: suspend () -> Result<List<AssessmentsRouteData.Assessment>>,
        val instructors: suspend () -> Result<List<UserRouteData.Profile>>,
        val microtaskGrades: suspend () -> Result<List<StudentsRouteData.StudentResult>>,
        val rubrics: suspend () -> Result<List<RubricsRouteData.Rubric>>,
        val students: suspend () -> Result<List<StudentsRouteData.Student>>,
    )

    /**
     * The database counterpart of WebLoads, filled by getDbFetches with bound dbFetch references.
     */
    @VisibleForTesting
    internal data class DbFetches(
        val assessments: suspend () -> Result<List<AssessmentDTO>>,
        val instructors: suspend () -> Result<List<InstructorDTO>>,
        val microtaskGrades: suspend () -> Result<List<MicrotaskGradeDTO>>,
        val rubrics: suspend () -> Result<List<RubricDTO>>,
        val students: suspend () -> Result<List<StudentDTO>>,
    )

    /**
     * The bound references capture the loader objects that manager holds at the moment this runs.
     */
    private fun getWebLoads() = with(manager) {
        WebLoads(
            assessments = assessments.loaderRealization::webFetch,
            instructors = instructors.loaderRealization::webFetch,
            microtaskGrades = microtasksGrades.loaderRealization::webFetch,
            rubrics = rubrics.loaderRealization::webFetch,
            students = students.loaderRealization::webFetch,
        )
    }

    private fun getDbFetches() = with(manager) {
        DbFetches(
            assessments = assessments.loaderRealization::dbFetch,
            instructors = instructors.loaderRealization::dbFetch,
            microtaskGrades = microtasksGrades.loaderRealization::dbFetch,
            rubrics = rubrics.loaderRealization::dbFetch,
            students = students.loaderRealization::dbFetch,
        )
    }

}

/**
 * Each helper here calls one lambda and returns its result; the first two keep the inferred Result
 * type, while the rest declare Any?, so their callers must cast to use the value.
 */
internal suspend fun loadDbAssessments(fetches: InitialLoader.DbFetches) = fetches.assessments()

internal suspend fun loadDbInstructors(fetches: InitialLoader.DbFetches) = fetches.instructors()

internal suspend fun fetchDbMicrotaskGrades(fetches: InitialLoader.DbFetches): Any? = fetches.microtaskGrades()

internal suspend fun fetchDbRubrics(fetches: InitialLoader.DbFetches): Any? = fetches.rubrics()

internal suspend fun fetchDbStudents(fetches: InitialLoader.DbFetches): Any? = fetches.students()

internal suspend fun fetchWebAssessments(loads: InitialLoader.WebLoads): Any? = loads.assessments()

internal suspend fun fetchWebInstructors(loads: InitialLoader.WebLoads): Any? = loads.instructors()

internal suspend fun fetchWebMicrotaskGrades(loads: InitialLoader.WebLoads): Any? = loads.microtaskGrades()

internal suspend fun fetchWebRubrics(loads: InitialLoader.WebLoads): Any? = loads.rubrics()

internal suspend fun fetchWebStudents(loads: InitialLoader.WebLoads): Any? = loads.students()
