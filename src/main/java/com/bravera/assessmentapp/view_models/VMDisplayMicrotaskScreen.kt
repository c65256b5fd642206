package com.bravera.assessmentapp.view_models

import com.ixlatec.ui.SwipeActions
import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.AssessmentQuizBaseCallback
import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.AssessmentStudentCallback
import com.example.assessment_android_data_layer.GradeProcessor
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.dtos.SkillSetDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.MicrotaskGradeStorage
import com.example.assessment_android_data_layer.storages.RubricStorage
import com.example.assessment_android_data_layer.storages.StudentStorage
import com.example.assessment_android_network_layer.interfaces.first as firstIdentifiable
import com.bravera.assessmentapp.display.VMGrade
import com.bravera.assessmentapp.display.toDisplayList
import com.bravera.assessmentapp.display.VMMicrotask
import com.bravera.assessmentapp.display.VMStudent
import com.bravera.assessmentapp.extensions.indexOfFirstOrNull
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.helpers.first
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Router
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization
import kotlin.properties.Delegates
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VMDisplayMicrotaskScreen(
    storage: AssessmentStorage,
    internal val studentsStorage: StudentStorage,
    internal val rubricsStorage: RubricStorage,
    private val gradesStorage: MicrotaskGradeStorage,
    skillSetDTO: SkillSetDTO,
    private val assessmentId: Long,
    initialMicrotaskID: Long,
    override val router: Router = Navigator.assessmentsRouter,
) : VMUpdateableRealization<AssessmentStorage>(storage),
    AssessmentQuizBaseCallback {
    // region callbacks

    /**
     * Handlers for changing the content.
     */
    override val swipeActions: SwipeActions = SwipeHandler()

    // endregion

    // region view

    var scrollToPosition: ((Int) -> Unit)? = null
    var updateChapter: (() -> Unit)? = null
    var updateContent: (() -> Unit)? = null
    var updateStudents: (() -> Unit)? = null
    var presentStudentGrade: ((StudentGradeDisplay) -> Unit)? = null
    var showError: ((Throwable) -> Unit)? = null
    var showCriticalIconDialog: (() -> Unit)? = null

    // endregion

    // region state

    override var title: String = skillSetDTO.title

    /**
     * init sets currentMicrotask directly and never clears this flag. So the first reassignment of
     * microtasks after construction, from a skill set refresh, reselects the current microtask by
     * initialMicrotaskID, not by the one last navigated to.
     */
    internal var firstStart: Boolean = true

    var microtasks: List<VMMicrotask> by Delegates.observable(
        skillSetDTO.microtasks.toDisplayList()
    ) { _, oldValue: List<VMMicrotask>, newValue: List<VMMicrotask> ->
        if (firstStart) {
            // For first start, current microtask should be assigned based on id.
            currentMicrotask = newValue.first(initialMicrotaskID)
            firstStart = false
        }
        // This restores the current flag on the new, equal instances, if oldValue has a current
        // microtask. Because the lists are equal, indexOf cannot return -1 here.
        if (oldValue == newValue) {
            // Microtasks could be refreshed because there is a change in a set of assessments.
            // There could be no need to update the current microtask if its not changing.
            oldValue.firstOrNull { it.isCurrent }?.let { newValue[newValue.indexOf(it)].isCurrent = true }
        }
        // It could be necessary to update screen with new microtasks.
        updateChapter?.invokeOnMainThread()
    }

    /**
     * Every change triggers the view callbacks. During init they are still null, so construction
     * updates no view.
     */
    var currentMicrotask: VMMicrotask? by Delegates.observable(null) {
        _, oldValue: VMMicrotask?, _ ->
        // No microtask except the new one should remain current.
        microtasks.forEach { it.isCurrent = false }
        // Current microtask should now be changed.
        currentMicrotask?.isCurrent = true
        // It could be necessary to scroll to a new position in microtasks table.
        scrollToPosition?.let { scroll ->
            ({ scroll(microtasks.indexOf(currentMicrotask)) }).invokeOnMainThread()
        }
        // It could be necessary to update screen with a new microtask.
        updateChapter?.invokeOnMainThread()
        // Content could also need update.
        updateContent?.invokeOnMainThread()
    }

    /**
     * The observer runs even for an empty list. It requires a current microtask present in the
     * current skill set, or the !! operator throws; without an assessmentDTO nothing is coloured.
     */
    var students: List<VMStudent> by Delegates.observable(initialValue = emptyList()) {
        _, _, newValue ->
        // The microtask is looked up in the current skill set.
        val currentMicrotaskDTO: MicrotaskDTO = currentMicrotask?.let {
            this.skillSetDTO.microtasks.firstIdentifiable(it.id)
        }!!
        val grades: List<VMGrade>? = rubricsStorage.items
            .firstIdentifiable(assessmentDTO?.rubricId ?: return@observable)?.grades?.toDisplayList()
        // Updating UI will depend on a current grade of each student, so we need to make color
        // of a student to be of a color of current grade, before updating the UI.
        newValue.forEach { it.color = getColor(it, grades, currentMicrotaskDTO) }
        // Now that each student is prepped, we can update UI.
        updateStudents?.invokeOnMainThread()
    }

    /**
     * rubricChanged is true only when a previous rubric id existed and the new value lacks it or
     * differs. So a non-null to null change counts as both a rubric change and a deletion.
     */
    internal var assessmentDTO: AssessmentDTO? by Delegates.observable(null) { _, oldValue, newValue ->
        val rubricChanged: Boolean = oldValue?.rubricId?.let { newValue?.rubricId == it }
            ?.let { it.not() } ?: false
        val assessmentDeleted: Boolean = (oldValue != null) and (newValue == null)
        if (rubricChanged or assessmentDeleted) {
            // Rubric for current assessment has changed or the assessment was deleted.
            router.popToRoot()
        } else {
            newValue?.let { assessmentDTO ->
                // This screen should not know anything about assessments.
                // Only about students that are taking this assessment.
                studentDTOs = studentsStorage.items.filter { assessmentDTO.studentIds.contains(it.id) }
                rubricDTO = rubricsStorage.items.firstIdentifiable(assessmentDTO.rubricId)
                val skillSetId: Long = this.skillSetDTO.id
                // The let block yields Unit, which is non-null, so popCurrent runs only when the
                // rubric or this skill set can no longer be found.
                rubricDTO?.skillSets?.firstIdentifiable(skillSetId)?.let { this.skillSetDTO = it }
                    ?: router.popCurrent()
            }
        }
    }
        /**
         * Only refreshFromStorage assigns this, and always with a non-null value.
         */
        private set

    internal var skillSetDTO: SkillSetDTO by Delegates.observable(skillSetDTO) { _, _, newValue ->
        microtasks = newValue.microtasks.toDisplayList()
    }

    private var studentDTOs: List<StudentDTO> by Delegates.observable(initialValue = emptyList()) {
        _, _, newValue ->
        students = newValue.toDisplayList()
    }

    internal var rubricDTO: RubricDTO? = null

    // endregion

    // ctor.

    init {
        // If the initial id is not among the microtasks, the screen pops to root and
        // currentMicrotask stays null.
        val initialMicrotask = microtasks.first(initialMicrotaskID)
        initialMicrotask?.let {
            currentMicrotask = it
        } ?: run { router.popToRoot() }
    }

    // region public functions

    override fun onItemClick(position: Int) {
        // The order matters: the students observer reads currentMicrotask, so colours must be
        // rebuilt after it changes.
        currentMicrotask = microtasks[position]
        refreshStudentsGrades()
    }

    // endregion

    // region private functions

    private fun getColor(key: String): Int =
        Utils.storages.instructors.item?.gradeColors?.get(key) ?: GradeProcessor.map()[key]
        ?: GradeProcessor.Type.NOT_ASSESSED.color

    private fun getColor(
        student: VMStudent,
        grades: List<VMGrade>?,
        currentMicrotaskDTO: MicrotaskDTO,
    ): Int {
        // students is always rebuilt from studentDTOs, so every displayed student has a matching
        // DTO.
        val studentDTO: StudentDTO = studentDTOs.firstIdentifiable(student.id)!!
        val microtaskGradeDTOs = gradesStorage.items.filter {
            it.microtaskId == currentMicrotaskDTO.id && studentDTO.microtaskGradeIds.contains(it.id)
        }
        // A grade recorded in this assessment takes priority. Otherwise the colour comes from the
        // most recently updated grade for this microtask from any assessment.
        val assessmentMicrotaskGradeDTO = microtaskGradeDTOs.firstOrNull { it.assessmentId == assessmentId }
        val gradeInCurrentAssessment: VMGrade? = assessmentMicrotaskGradeDTO?.let {
            if (grades != null) {
                grades.first(it.gradeId)
            } else {
                null
            }
        }

        val latestMicrotaskGradeDTO =
            microtaskGradeDTOs.maxByOrNull { microtaskGradeDTO ->
                microtaskGradeDTO.lastUpdate
            }
        // If there is a microtask grade for a clicked microtask and student, let's also
        // determine which grade was assigned.
        val gradeInAnyAssessment: VMGrade? = latestMicrotaskGradeDTO?.let {
            if (grades != null) {
                grades.first(it.gradeId)
            } else {
                null
            }
        }

        return getColor(gradeInCurrentAssessment ?: gradeInAnyAssessment)
    }

    /**
     * The grade's colour follows its score (see toDisplay); no grade is not assessed.
     */
    private fun getColor(grade: VMGrade?): Int =
        grade?.color ?: getColor(GradeProcessor.Type.NOT_ASSESSED.title)

    private fun refreshStudentsGrades() {
        students = studentDTOs.toDisplayList()
    }

    private fun microtaskIndexById(id: Long): Int? =
        microtasks.indexOfFirstOrNull { it.id == id }

    // endregion

    // region internal functions

    override fun refreshFromStorage() {
        // A missing assessment leaves the current assessmentDTO and screen state unchanged.
        storage.items.firstIdentifiable(assessmentId)?.let { assessmentDTO = it }
    }

    // endregion

    // region injected functions

    /**
     * Handling the callback of the choice made by picking the grade
     * in the process of assessing the student.
     */
    fun didPick(
        grade: VMGrade,
        studentGradeDisplay: StudentGradeDisplay,
    ) {
        // Tasks run in GlobalScope, not bound to this view model. Only failures are reported, and
        // showError is invoked on the main thread.
        val launchTask = { task: suspend () -> Result<Unit> ->
            GlobalScope.launch {
                val result: Result<Unit> = task()
                result.exceptionOrNull()?.let { error ->
                    showError?.let { show -> ({ show(error) }).invokeOnMainThread() }
                }
            }
        }
        // With no grade yet, a new record is created. A different grade updates the existing
        // record. Picking the same grade does nothing.
        if (studentGradeDisplay.currentGrade == null) {
            launchTask { set(grade = grade, studentGradeDisplay = studentGradeDisplay) }
        } else {
            if (studentGradeDisplay.currentGrade?.id != grade.id) {
                launchTask { update(grade = grade, studentGradeDisplay = studentGradeDisplay) }
            }
        }
    }

    // endregion

    // region network

    internal suspend fun set(
        grade: VMGrade,
        studentGradeDisplay: StudentGradeDisplay,
    ): Result<Unit> {
        val microtaskGradeDTO = convertForSetting(grade = grade, studentGradeDisplay)
            ?: return Result.failure(Errors.FailedToConvert())
        return gradesStorage.set(grades = listOf(microtaskGradeDTO))
    }

    internal suspend fun update(
        grade: VMGrade,
        studentGradeDisplay: StudentGradeDisplay,
    ): Result<Unit> {
        val microtaskGradeDTO = convertForUpdate(grade = grade, studentGradeDisplay)
            ?: return Result.failure(Errors.FailedToConvert())
        return gradesStorage.updateGrades(
            grades = listOf(microtaskGradeDTO)
        )
    }

    // endregion

    // region data conversion

    private fun convertForSetting(
        grade: VMGrade,
        studentGradeDisplay: StudentGradeDisplay
    ): MicrotaskGradeDTO? {
        // Without a current microtask nothing is sent, and set reports FailedToConvert.
        val microtaskID: Long = currentMicrotask?.id ?: return null
        val studentID: Long = studentGradeDisplay.student.id
        return MicrotaskGradeDTO.toAdd(
            assessmentId = this.assessmentId,
            microtaskId = microtaskID,
            studentId = studentID,
            gradeId = grade.id
        )
    }

    private fun convertForUpdate(
        grade: VMGrade,
        studentGradeDisplay: StudentGradeDisplay
    ): MicrotaskGradeDTO? {
        val microtaskID: Long = currentMicrotask?.id ?: return null
        // Returns null, and so FailedToConvert, when the student is not among studentDTOs or has
        // no record for this microtask in this assessment.
        return studentDTOs.firstIdentifiable(studentGradeDisplay.student.id)?.let { studentDTO ->
            gradesStorage.items.firstOrNull {
                listOf(
                    it.microtaskId == microtaskID,
                    it.assessmentId == assessmentId,
                    studentDTO.microtaskGradeIds.contains(it.id)
                ).all { condition -> condition }
            }?.mutate(gradeId = grade.id)
        }
    }

    // endregion

    // region segues

    data class StudentGradeDisplay(
        val grades: List<VMGrade>,
        val student: VMStudent,
        private val currentMicrotaskGradeDTO: MicrotaskGradeDTO?,
        private val previousMicrotaskGradeDTO: MicrotaskGradeDTO?,
    ) {
        // region state

        val currentGrade: VMGrade? = currentMicrotaskGradeDTO?.let { microtaskGradeDTO ->
            grades.first(microtaskGradeDTO.gradeId)
        }

        val previousGrade: VMGrade? = previousMicrotaskGradeDTO?.let { microtaskGradeDTO ->
            grades.first(microtaskGradeDTO.gradeId)
        }

        // endregion
    }

    // endregion

    // region view model callbacks

    override fun onLeftTopMenuButtonClick() {
        router.popCurrent()
    }

    override fun onIconClick() {
        showCriticalIconDialog?.invokeOnMainThread()
    }

    // endregion

    // region errors

    sealed class Errors(message: String) : Throwable(message) {
        class FailedToConvert : Errors("Failed to prepare grade for setting.")
    }

    // endregion

    // region helper classes

    /**
     * Realization of student assessment.
     */
    inner class AssessmentStudentCallbackImplementation : AssessmentStudentCallback {
        override fun onAddClick() {
            TODO("not implemented")
        }

        override fun onItemClick(position: Int) {
            presentStudentGrade?.let { presentStudentGrade ->
                val student: VMStudent = students[position]
                studentDTOs.firstIdentifiable(student.id)
                    ?.let { studentDTO: StudentDTO ->
                        currentMicrotask?.let { currentMicrotask ->
                            // Let's prepare for a modal segue to bring
                            // up a scene to pick a score for a student.
                            // Information required to be displayed:
                            //      - Student.
                            //      - Microtask.
                            //      - Possibly prepopulated score.
                            //      - Possibly last assessed score.
                            //      - Rubric DTO (find first microtask,
                            //      skillset, microtask, grade non-optional).
                            //      To get microtask we need to grab a microtask
                            //      based on the current microtask.
                            val microtaskDTO: MicrotaskDTO =
                                skillSetDTO.microtasks.firstIdentifiable(currentMicrotask.id)
                                    ?: return
                            // There is possibility that student was scored on this microtask
                            // in this assessment and if so they would have a score details.
                            val gradeDTOs: List<MicrotaskGradeDTO> =
                                gradesStorage.items.filter {
                                    it.microtaskId == microtaskDTO.id &&
                                            studentDTO.microtaskGradeIds.contains(it.id)
                                }
                            // The record from this assessment becomes currentMicrotaskGradeDTO.
                            // The most recently updated record from any assessment becomes the
                            // previous one and may be the same record.
                            val currentGrade: MicrotaskGradeDTO? =
                                gradeDTOs.firstOrNull { it.assessmentId == assessmentId }
                            val previousGrade: MicrotaskGradeDTO? =
                                gradeDTOs.maxByOrNull { it.lastUpdate }
                            // Now let's grab all grades.
                            val grades: List<VMGrade> =
                                rubricDTO?.grades?.toDisplayList() ?: emptyList()

                            // Let's show viewer.
                            val vmStudentGrade = StudentGradeDisplay(
                                grades = grades,
                                student = student,
                                currentMicrotaskGradeDTO = currentGrade,
                                previousMicrotaskGradeDTO = previousGrade
                            )
                            presentStudentGrade.invoke(vmStudentGrade)
                        }
                    }
            }
        }
    }

    private inner class SwipeHandler : SwipeActions {
        /**
         * Returns null when there is no current microtask or it is no longer in the list, so
         * swipes then do nothing.
         */
        private fun getIndex(operation: (Int) -> Int): Int? =
            currentMicrotask?.id?.let { microtaskId ->
                microtaskIndexById(microtaskId)
                    ?.let { index ->
                        operation(index)
                    }
            }

        /**
         * Wraps around: with 5 microtasks, swiping left from index 0 selects index 4.
         */
        override fun onSwipeLeft() {
            getIndex { index: Int ->
                if (index <= 0) {
                    microtasks.lastIndex
                } else {
                    index - 1
                }
            }?.let { index ->
                this@VMDisplayMicrotaskScreen.currentMicrotask = microtasks[index]
                // Student colours depend on the current microtask, so they are rebuilt after it
                // changes.
                refreshStudentsGrades()
            }
        }

        /**
         * Wraps around: with 5 microtasks, swiping right from index 4 selects index 0.
         */
        override fun onSwipeRight() {
            getIndex { index ->
                val localIndex = index + 1
                if (localIndex >= microtasks.size) {
                    0
                } else {
                    localIndex
                }
            }?.let { index ->
                this@VMDisplayMicrotaskScreen.currentMicrotask = microtasks[index]
                refreshStudentsGrades()
            }
        }
    }

    // endregion
}
