/*
 * Backs a screen listing one student's skill sets for an assessment's rubric, each colored by the
 * student's combined grade. refreshFromStorage finds the assessment and its rubric, then sets
 * rubricDTO and skillSetDTOs. Their observers chain on from there: the rubric display refreshes
 * the title, and the rebuilt skillSets list refreshes the fragment. Taps open a grades screen for
 * one skill set, or for every microtask from the top-right menu. downloadMarks synchronizes grades
 * and then fetches a report file in a background coroutine.
 */
package com.bravera.assessmentapp.view_models

import com.ixlatec.ui.student_navigation_route.skillsets.interfaces.SkillSetsCallback
import com.example.assessment_android_data_layer.GradeProcessor
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.dtos.SkillSetDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.MicrotaskGradeStorage
import com.example.assessment_android_data_layer.storages.RubricStorage
import com.example.assessment_android_network_layer.interfaces.first
import com.example.assessment_android_network_layer.interfaces.ids
import com.bravera.assessmentapp.display.VMRubric
import com.bravera.assessmentapp.display.VMSkillSet
import com.bravera.assessmentapp.display.toDisplay
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Router
import com.bravera.assessmentapp.navigation.Routes
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization
import java.io.File
import kotlin.properties.Delegates
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VMStudentSkillSetsScreen(
    storage: AssessmentStorage,
    private val rubricsStorage: RubricStorage,
    private val microtaskGradeStorage: MicrotaskGradeStorage,
    private val assessmentId: Long,
    private val studentDTO: StudentDTO,
    override val router: Router = Navigator.studentsRouter
): VMUpdateableRealization<AssessmentStorage>(storage), SkillSetsCallback {

    override var title: String = "Skill sets of ${studentDTO.name}"

    /**
     * Callbacks set by the view; each stays silent while null.
     */
    var updateRecyclerTitle: (() -> Unit)? = null

    var share: ((File) -> Unit)? = null

    var showProgressDialog: (() -> Unit)? = null

    var hideProgressDialog: (() -> Unit)? = null

    /**
     * Blocks a second download while one is running; both result branches clear it.
     */
    private var isDownloading: Boolean = false

    /**
     * Every assignment fires the title refresh on the main thread, even one that stores an equal
     * value.
     */
    var rubric: VMRubric? by Delegates.observable<VMRubric?>(null) { _, _, _ -> updateRecyclerTitle?.invokeOnMainThread() }

    var skillSets: List<VMSkillSet> by Delegates.observable(emptyList<VMSkillSet>()) { _, _, _ -> updateFragment?.invokeOnMainThread() }

    var showError: ((Throwable) -> Unit)? = null

    /**
     * Rebuilds the display list only when rubricDTO is set; while it is null, skillSets keeps its
     * old value.
     */
    private var skillSetDTOs: List<SkillSetDTO> by Delegates.observable(emptyList<SkillSetDTO>()) { _, _, _ ->
        rubricDTO?.let { rubricDTO ->
            val studentMicrotaskGrades = microtaskGradeStorage.items.filter { it.studentId == studentDTO.id  }
            skillSets = getSkillSets(rubricDTO, studentMicrotaskGrades, assessmentId)
        }
    }

    private var rubricDTO: RubricDTO? by Delegates.observable<RubricDTO?>(null) { _, _, _ -> rubric = rubricDTO?.toDisplay() }

    /**
     * A missing assessment or a missing rubric pops the router to its root instead of showing
     * stale data.
     */
    override fun refreshFromStorage() {
        storage.items.first(assessmentId)?.let { assessmentDTO ->
            rubricsStorage.items.first(assessmentDTO.rubricId)?.let { rubricDTO ->
                this.rubricDTO = rubricDTO
                // Must follow the rubricDTO assignment, because this property's observer reads
                // rubricDTO to rebuild skillSets.
                skillSetDTOs = rubricDTO.skillSets
            } ?: router.popToRoot()
        } ?: router.popToRoot()
    }

    override fun onItemClick(position: Int) {
        getVMStudentGradesScreen(position)?.let { screen ->
            router.present(Routes.StudentMicrotaskScreen(), screen)
        }
    }

    /**
     * Resolves the tapped row to a DTO, then loads the rubric named by that skill set to pass its
     * grade scale. The false flag and the default order mode set it apart from the all-microtasks
     * screen.
     */
    private fun getVMStudentGradesScreen(at: Int): VMStudentGradesScreen? =
        getSkillSet(at)?.let { skillSetDTO ->
            rubricsStorage.items.first(skillSetDTO.rubricId)?.let { rubricDTO ->
                VMStudentGradesScreen(
                    Utils.storages.students,
                    Utils.storages.grades,
                    Utils.storages.assessments,
                    Utils.storages.rubrics,
                    skillSetDTO.microtasks,
                    studentDTO,
                    rubricDTO.grades,
                    assessmentId,
                    false,
                    router = router
                )
            }
        }

    /**
     * Reloads the rubric from storage by id, so the grades screen gets the stored skill sets and
     * grades. It passes every microtask, flattened across skill sets, ordered good to bad.
     */
    private fun getVMStudentGradesScreen(): VMStudentGradesScreen? =
        rubricDTO?.let { rubricDTO ->
            rubricsStorage.items.first(rubricDTO.id)?.let { rubricDTO ->
                VMStudentGradesScreen(
                    Utils.storages.students,
                    Utils.storages.grades,
                    Utils.storages.assessments,
                    Utils.storages.rubrics,
                    rubricDTO.skillSets.flatMap { it.microtasks },
                    studentDTO,
                    rubricDTO.grades,
                    assessmentId,
                    true,
                    VMStudentGradesScreen.OrderMode.GOOD_TO_BAD,
                    router
                )
            }
        }

    override fun onRightTopMenuButtonClick() {
        getVMStudentGradesScreen()?.let { screen ->
            router.present(Routes.StudentMicrotaskScreen(), screen)
        }
    }

    override fun onLeftTopMenuButtonClick() { router.popCurrent() }

    // Downloads the student's report for this assessment and hands the file to share
    fun downloadMarks() {
        if (isDownloading) {
            return
        }

        // The lambda's assessmentId shadows the field and holds the server id. Assessments without
        // one show NotOnServer right away, on the calling thread.
        Utils.storages.assessments.items.find { it.id == assessmentId }?.serverId?.let { assessmentId ->
            showProgressDialog?.invokeOnMainThread()
            isDownloading = true
            GlobalScope.launch {
                // Synchronize all grades before requesting the report
                Utils.storages.grades.synchronize()
                // The report is requested by server assessment id and student id.
                val result = Utils.manager.assessments.getReport(assessmentId, studentDTO.id)
                result.either({ file ->
                    hideProgressDialog?.invokeOnMainThread()
                    // The call is wrapped in a no-argument lambda so it can be posted to the main
                    // thread.
                    share?.let { f -> { f(file) }.invokeOnMainThread() }
                    isDownloading = false
                },{ error ->
                    hideProgressDialog?.invokeOnMainThread()
                    showError?.let { f -> { f(error) }.invokeOnMainThread() }
                    isDownloading = false
                })
            }
        } ?: showError?.invoke(VMStudentRubricsScreen.Errors.NotOnServer())
    }

    /**
     * Indexes the display list, so a position past its end throws; the id then maps back to the
     * DTO.
     */
    private fun getSkillSet(position: Int): SkillSetDTO? =
        skillSets[position].id.let { id ->
            skillSetDTOs.first(id)
        }

    companion object {

        /**
         * A skill set is colored only when every one of its microtasks has a grade. Each grade
         * becomes a score, and a grade id missing from the rubric counts as 0. The scores turn
         * into types, and the types are folded into one. The instructor's color for that type's
         * title wins; otherwise the type's own color is used.
         */
        fun getSkillSets(rubric: RubricDTO, studentMicrotaskGrades: List<MicrotaskGradeDTO>, assessmentId: Long): List<VMSkillSet> =
            rubric.skillSets.map { skillSetDTO ->
                val microtaskIds = skillSetDTO.microtasks.ids()
                val skillSetMicrotaskGrades = VMStudentGradesScreen.getMicrotaskGrades(studentMicrotaskGrades, skillSetDTO.microtasks, rubric.grades, assessmentId)
                // For example, 3 microtasks with 2 grades gives 3 > 2, so the skill set shows with
                // no color.
                if (microtaskIds.size > skillSetMicrotaskGrades.size) {
                    skillSetDTO.toDisplay()
                } else {
                    val foldedType = GradeProcessor.fold(skillSetMicrotaskGrades.map { microtaskGrade ->
                        val itemType = rubric.grades.first(microtaskGrade.grade.id)?.score ?: 0
                        GradeProcessor.getTypeFromScore(itemType)
                    })
                    val color = Utils.storages.instructors.item?.gradeColors?.get(foldedType.title) ?: foldedType.color
                    skillSetDTO.toDisplay(color)
                }
            }
    }
}
