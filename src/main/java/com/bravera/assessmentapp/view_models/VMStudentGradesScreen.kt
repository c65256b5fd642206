/*
 * Shows one student's grade for each microtask of an assessment, with an optional ordering by
 * grade score. The constructor builds a per-microtask list from the data passed in, and
 * refreshFromStorage later reloads the student, assessment, rubric and skill sets from the
 * storages, closing the screen when any of them is gone. serverOrderedGrades keeps that list in
 * microtask order, and studentGrades is derived from it through the current orderMode. Assigning
 * studentGrades or recyclerTitle fires the matching UI callback through invokeOnMainThread, and
 * item clicks need a rubric that a successful refresh has stored.
 */
package com.bravera.assessmentapp.view_models

import com.ixlatec.ui.student_navigation_route.grades.interfaces.GradesCallback
import com.example.assessment_android_data_layer.GradeProcessor
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.GradeDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.MicrotaskGradeStorage
import com.example.assessment_android_data_layer.storages.RubricStorage
import com.example.assessment_android_data_layer.storages.StudentStorage
import com.example.assessment_android_network_layer.interfaces.first
import com.bravera.assessmentapp.display.VMGrade
import com.bravera.assessmentapp.display.VMMicrotaskGrade
import com.bravera.assessmentapp.display.VMStudent
import com.bravera.assessmentapp.display.toDisplay
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Router
import com.bravera.assessmentapp.navigation.Routes
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization
import kotlin.properties.Delegates

/**
 * isChangeOrderButtonVisible is only exposed here; the order toggle in onRightTopMenuButtonClick
 * does not check it.
 */
class VMStudentGradesScreen(
    storage: StudentStorage,
    private val microtaskGradeStorage: MicrotaskGradeStorage,
    private val assessmentStorage: AssessmentStorage,
    private val rubricStorage: RubricStorage,
    private var microtaskDTOs: List<MicrotaskDTO>,
    private var studentDTO: StudentDTO,
    private var gradeDTOs: List<GradeDTO>,
    private val assessmentId: Long,
    val isChangeOrderButtonVisible: Boolean,
    orderMode: OrderMode = OrderMode.COMMON,
    override val router: Router = Navigator.studentsRouter
) : VMUpdateableRealization<StudentStorage>(storage), GradesCallback {

    private var assessmentDTO: AssessmentDTO?= null

    /**
     * Both stay null until refreshFromStorage gets past every lookup, and onItemClick does nothing
     * while rubricDTO is null.
     */
    private var rubricDTO: RubricDTO?= null

    /**
     * Only a later assignment runs the observer, not the initial value; it re-derives
     * studentGrades from serverOrderedGrades, which in turn notifies the fragment.
     */
    private var orderMode: OrderMode by Delegates.observable(orderMode) { _, _, new ->
        studentGrades = getMicrotaskGrades(new, serverOrderedGrades)
    }

    var updateRecyclerTitle: (() -> Unit)? = null

    /**
     * Starts empty, and every assignment notifies updateFragment, even when the new list equals
     * the old one.
     */
    var studentGrades: List<VMMicrotaskGrade> by Delegates.observable(emptyList()) { _, _, _ ->
        updateFragment?.invokeOnMainThread()
    }

    var student: VMStudent = studentDTO.toDisplay()

    override var title: String = student.name

    var recyclerTitle: String by Delegates.observable("") { _, _, _ ->
        updateRecyclerTitle?.invokeOnMainThread()
    }

    /**
     * Built during construction, but studentGrades is not set from it here, so the shown list
     * stays empty until a refresh or an order change. The named arguments select the four-argument
     * companion overload, not the two-argument instance one.
     */
    private var serverOrderedGrades: List<VMMicrotaskGrade> = getMicrotaskGrades(
        studentGrades = microtaskGradeStorage.items.filter { it.studentId == studentDTO.id },
        microtasks = microtaskDTOs,
        grades = gradeDTOs,
        assessmentId = assessmentId
    )

    override fun onItemClick(position: Int) {
        // The position indexes studentGrades, the possibly sorted and filtered list, so it maps
        // back to the right microtask in every order mode.
        val microtaskId = getMicrotaskId(position)
        // If the rubric, microtask or skill set cannot be found, the click ends without
        // navigating.
        rubricDTO?.let { rubric ->
            microtaskDTOs.first(microtaskId)?.let { microtaskDTO ->
                rubric.skillSets.first(microtaskDTO.skillSetId)?.let { skillSet ->
                    val newVm = VMDisplayMicrotaskScreen(
                        storage = assessmentStorage,
                        studentsStorage = Utils.storages.students,
                        rubricsStorage = rubricStorage,
                        gradesStorage = Utils.storages.grades,
                        skillSetDTO = skillSet,
                        assessmentId = assessmentId,
                        initialMicrotaskID = microtaskDTO.id,
                        router = router
                    )
                    router.present(
                        route = Routes.QuizScreen(),
                        viewModel = newVm
                    )
                }
            }
        }
    }

    override fun refreshFromStorage() {
        // Taken from the previous microtaskDTOs in first-seen order, so the same skill sets are
        // kept across refreshes while their microtasks are reloaded from the rubric.
        val skillSetIds = getSkillSetIds(microtaskDTOs)
        val newStudentDTO = storage.items.first(studentDTO.id)
        if (newStudentDTO == null) {
            router.popToRoot()
            return
        }
        val assessment = assessmentStorage.items.first(assessmentId)
        if (assessment == null) {
            router.popToRoot()
            return
        }
        val rubric = rubricStorage.items.first(assessment.rubricId)
        if (rubric == null) {
            router.popToRoot()
            return
        }
        // Skill sets missing from the current rubric are dropped, and the screen closes when none
        // are left.
        val dtos = skillSetIds.mapNotNull { id -> rubric.skillSets.first(id) }
        if (dtos.isEmpty()) {
            router.popToRoot()
            return
        }
        // One skill set shows its own title; two or more show the rubric title.
        recyclerTitle = dtos.singleOrNull()?.title ?: rubric.title
        studentDTO = newStudentDTO
        microtaskDTOs = dtos.fold(emptyList<MicrotaskDTO>()) { microtasks, skillSet ->
            microtasks + skillSet.microtasks
        }
        gradeDTOs = rubric.grades
        val relevantGrades = microtaskGradeStorage.items.filter { it.studentId == studentDTO.id }
        serverOrderedGrades = getMicrotaskGrades(
            studentGrades = relevantGrades,
            microtasks = microtaskDTOs,
            grades = gradeDTOs,
            assessmentId = assessmentId
        )
        // Runs after serverOrderedGrades is rebuilt, so the current order is applied to fresh
        // data.
        studentGrades = getMicrotaskGrades(
            newMode = orderMode,
            grades = serverOrderedGrades
        )
        this.assessmentDTO = assessment
        this.rubricDTO = rubric
    }

    override fun onLeftTopMenuButtonClick() {
        router.popCurrent()
    }

    override fun onRightTopMenuButtonClick() {
        // COMMON is never changed here, so a screen opened in COMMON keeps microtask order; the
        // button only flips between the two sorted modes.
        if (orderMode == OrderMode.BAD_TO_GOOD) {
            orderMode = OrderMode.GOOD_TO_BAD
        } else if (orderMode == OrderMode.GOOD_TO_BAD) {
            orderMode = OrderMode.BAD_TO_GOOD
        }
    }

    fun getMicrotaskGrades(
        newMode: OrderMode,
        grades: List<VMMicrotaskGrade>
    ): List<VMMicrotaskGrade> {
        // Maps grade id to score; if two grades share an id, the later one wins.
        val scoreAndGradeIds = gradeDTOs.map { it.id to it.score }.toMap()
        // Sorted lists leave out grades with an unknown or zero score
        fun grades(isAscending: Boolean): List<VMMicrotaskGrade> {
            // sortedBy is stable, so equal scores keep microtask order. For example, scores A=3,
            // B=0, C=1 ascending give C, A, and B is dropped.
            return if (isAscending) {
                grades
                    .filter { scoreAndGradeIds[it.grade.id] != null && scoreAndGradeIds[it.grade.id] != 0 }
                    .sortedBy { scoreAndGradeIds[it.grade.id] }
            } else {
                grades
                    .filter { scoreAndGradeIds[it.grade.id] != null && scoreAndGradeIds[it.grade.id] != 0 }
                    .sortedByDescending { scoreAndGradeIds[it.grade.id] }
            }
        }
        // COMMON returns the input list unchanged, including entries without a known score.
        return when (newMode) {
            OrderMode.COMMON -> {
                grades
            }
            OrderMode.GOOD_TO_BAD -> {
                grades(false)
            }
            OrderMode.BAD_TO_GOOD -> {
                grades(true)
            }
        }
    }

    private fun getMicrotaskId(position: Int): Long = studentGrades[position].microtaskId

    enum class OrderMode {
        COMMON,
        BAD_TO_GOOD,
        GOOD_TO_BAD
    }

    companion object {
        /**
         * Returns null when the microtask grade's gradeId is not in grades, which lets the caller
         * fall back to another grade.
         */
        fun getStudentGrade(
            microtaskGrade: MicrotaskGradeDTO,
            microtask: MicrotaskDTO,
            grades: List<GradeDTO>
        ): VMMicrotaskGrade? = grades.first(microtaskGrade.gradeId)?.let { grade ->
            val type = GradeProcessor.getTypeFromScore(grade.score)
            // A color the current instructor set for the grade type's title takes precedence;
            // otherwise the type's own color is used.
            val color = Utils.storages.instructors.item?.gradeColors?.get(type.title) ?: type.color

            VMMicrotaskGrade(
                grade = VMGrade(grade.id, grade.title, color),
                name = microtask.title,
                microtaskId = microtask.id,
                id = microtaskGrade.id
            )
        }

        // Prefers the grade given in this assessment, otherwise the most recently updated one
        fun getMicrotaskGrades(
            studentGrades: List<MicrotaskGradeDTO>,
            microtasks: List<MicrotaskDTO>,
            grades: List<GradeDTO>,
            assessmentId: Long
        ): List<VMMicrotaskGrade> = microtasks.map { microtask ->
            studentGrades.filter {
                // Only this student's grades for the current microtask are kept; the caller has
                // already filtered by student.
                it.microtaskId == microtask.id
            }.let { currentStudentGrades ->
                val actualStudentGrade = currentStudentGrades
                    .find { it.assessmentId == assessmentId }
                    ?.let { microtaskGradeDTO ->
                        getStudentGrade(
                            microtaskGrade = microtaskGradeDTO,
                            microtask = microtask,
                            grades = grades
                        )
                    }
                // For example, grades from assessments 5 and 7 with assessmentId 5 give the one
                // from 5. If that one's gradeId is unknown, the most recent grade is used, and if
                // that also fails an empty entry is made, so the result always has one entry per
                // microtask in input order.
                actualStudentGrade ?: (
                        currentStudentGrades.sortedByDescending {
                            it.lastUpdate
                        }.getOrNull(0)?.let { microtaskGradeDTO ->
                            getStudentGrade(
                                microtaskGrade = microtaskGradeDTO,
                                microtask = microtask,
                                grades = grades
                            )
                        }
                        ) ?: VMMicrotaskGrade.empty(
                    name = microtask.title,
                    microtaskId = microtask.id
                )
            }
        }

        /**
         * Removes duplicate ids and keeps first-seen order, for example [2, 2, 5, 2] becomes [2,
         * 5].
         */
        fun getSkillSetIds(microtasks: List<MicrotaskDTO>): List<Long> =
            microtasks.fold(emptyList()) { ids, microtask ->
                if (ids.contains(microtask.skillSetId)) ids else ids + microtask.skillSetId
            }
    }
}
