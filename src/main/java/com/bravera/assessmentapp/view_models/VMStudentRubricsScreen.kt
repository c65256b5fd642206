/*
 * Drives a screen listing one student's assessments. refreshFromStorage filters the shared
 * assessment storage by the student's id and stores the matches in assessmentDTOs, whose observer
 * turns them into display rows in items. Each change to items then schedules updateFragment on the
 * main thread. Clicks arrive as row positions and are mapped back to their DTO by id. The host
 * view sets the nullable UI lambdas, and any that are left null skip their action. Report
 * downloads run in GlobalScope, one at a time.
 */
package com.bravera.assessmentapp.view_models

import android.net.Uri
import com.ixlatec.ui.student_navigation_route.assessments.interfaces.StudentRubricsCallback
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.reloadOrNoStorage
import com.example.assessment_android_network_layer.interfaces.first
import com.bravera.assessmentapp.display.VMAssessment
import com.bravera.assessmentapp.display.toDisplay
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Router
import com.bravera.assessmentapp.navigation.Routes
import com.bravera.assessmentapp.view_models.base.VMReloadable
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization
import java.io.File
import kotlin.properties.Delegates
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VMStudentRubricsScreen(
    storage: AssessmentStorage,
    private val studentDTO: StudentDTO,
    override val router: Router = Navigator.studentsRouter,
) : VMUpdateableRealization<AssessmentStorage>(storage), VMReloadable<AssessmentStorage>,
    StudentRubricsCallback {
    sealed class Errors(message: String) : Error(message) {
        class NotOnServer : Errors("This assessment is not on the server yet.")
    }

    /**
     * Hooks supplied by the host view; each is invoked only if non-null.
     */
    var openBrowser: ((Uri) -> Unit)? = null
    var share: ((File) -> Unit)? = null
    var showError: ((Throwable) -> Unit)? = null
    var showProgressDialog: (() -> Unit)? = null
    var hideProgressDialog: (() -> Unit)? = null

    /**
     * The observer fires on every assignment, even with an equal list, so each refresh requests a
     * redraw.
     */
    var items: List<VMAssessment> by Delegates.observable(initialValue = emptyList()) { _, _, _ ->
        updateFragment?.invokeOnMainThread()
    }

    override var title = "${studentDTO.name} rubrics"

    /**
     * Set before launching a download and cleared in both result branches, so taps during a fetch
     * return early.
     */
    private var isDownloading = false

    /**
     * items can be shorter than this list, since rows without a rubric title are dropped, so a row
     * position is resolved through items, not by index here.
     */
    private var assessmentDTOs: List<AssessmentDTO> by Delegates.observable(
        initialValue = emptyList(),
        onChange = { _, _, assessmentDTOs -> items = assessmentDTOs.getDisplays() }
    )

    override fun onDownloadClick(position: Int) {
        if (isDownloading) {
            return
        }
        // A missing assessment or serverId reports NotOnServer and returns; the trailing ?: Unit
        // keeps the expression Unit when showError is unset.
        val assessmentId = getAssessment(position)?.serverId ?: return showError?.invoke(Errors.NotOnServer()) ?: Unit
        showProgressDialog?.invokeOnMainThread()
        isDownloading = true
        GlobalScope.launch {
            // Within the coroutine, grade storage is synchronized before getReport is called for
            // this assessment and student.
            Utils.storages.grades.synchronize()
            val result = Utils.manager.assessments.getReport(assessmentId, studentDTO.id)
            // Both branches hide the dialog and clear the flag; callbacks are wrapped in lambdas
            // so they run on the main thread rather than the coroutine's thread.
            result.either(
                onSuccess = { file ->
                    hideProgressDialog?.invokeOnMainThread()
                    share?.let { shareFile -> { shareFile(file) }.invokeOnMainThread() }
                    isDownloading = false
                },
                onFailure = { error ->
                    hideProgressDialog?.invokeOnMainThread()
                    showError?.let { onError -> { onError(error) }.invokeOnMainThread() }
                    isDownloading = false
                }
            )
        }
    }

    override fun onItemClick(position: Int) {
        val vmSkillSetsScreen = getVMStudentSkillSetsScreen(position)
        vmSkillSetsScreen ?: return
        router.present(
            route = Routes.StudentSkillSetsScreen(),
            viewModel = vmSkillSetsScreen
        )
    }

    override fun onTopOverallViewClick() {
        showProgressDialog?.invokeOnMainThread()
        // The page URL is built from the student's email and logbookPass.
        val url = Utils.manager.urls.overallGradePage(email = studentDTO.email, logbookcode = studentDTO.logbookPass)
        val uri = Uri.parse(url)
        openBrowser?.invoke(uri)
    }

    // Leaves the screen once the student has no assessments left in storage.
    override fun refreshFromStorage() {
        // An assessment belongs to the student when its studentIds contains the student's id.
        val studentAssessments = storage.items.filter { it.studentIds.contains(studentDTO.id) }
        if (studentAssessments.isEmpty()) {
            router.popToRoot()
        } else {
            assessmentDTOs = studentAssessments
        }
    }

    override suspend fun reloadStorage(): Result<Unit> =
        storage.reloadOrNoStorage()

    override fun onLeftTopMenuButtonClick() {
        router.popCurrent()
    }

    /**
     * Returns null when the position maps to no DTO; the child shares this router and the global
     * storages.
     */
    private fun getVMStudentSkillSetsScreen(position: Int): VMStudentSkillSetsScreen? {
        val assessment = getAssessment(position) ?: return null
        return VMStudentSkillSetsScreen(
            storage = Utils.storages.assessments,
            rubricsStorage = Utils.storages.rubrics,
            microtaskGradeStorage = Utils.storages.grades,
            assessmentId = assessment.id,
            studentDTO = studentDTO,
            router = router
        )
    }

    /**
     * position must be inside items, or items[position] throws before the id lookup.
     */
    private fun getAssessment(position: Int): AssessmentDTO? =
        assessmentDTOs.first(items[position].id)

    /**
     * Rubrics are filtered once for all DTOs, then each DTO is matched by rubricId. For example,
     * three DTOs with one unknown rubric yield two rows.
     */
    private fun List<AssessmentDTO>.getDisplays(): List<VMAssessment> {
        val rubricIds = map { it.rubricId }
        val rubrics = Utils.storages.rubrics.items.filter { rubricIds.contains(it.id) }
        return mapNotNull { assessmentDTO ->
            rubrics.first(assessmentDTO.rubricId)?.title?.let { title ->
                assessmentDTO.toDisplay(title = title)
            }
        }
    }
}
