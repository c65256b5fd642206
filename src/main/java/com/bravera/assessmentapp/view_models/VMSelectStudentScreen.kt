/*
 * Backs a screen for choosing which students belong to an assessment. The raw student list, the
 * selected ids and the assessment are chained observable properties: setting the assessment
 * recomputes the selection and the list, and changing the selection or the list rebuilds the
 * display list. Each rebuild of the display list posts an update to the fragment on the main
 * thread. Search, sort and item taps all work by assigning these properties. Both save paths write
 * the assessment to storage before navigating to the add-student screen or the skill-sets screen.
 */
package com.bravera.assessmentapp.view_models

import com.ixlatec.ui.student_navigation_route.add.interfaces.AddStudentCallback
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.StudentStorage
import com.example.assessment_android_network_layer.interfaces.first
import com.bravera.assessmentapp.display.VMStudent
import com.bravera.assessmentapp.display.toSelectableDisplayList
import com.bravera.assessmentapp.extensions.indexOfFirstOrNull
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Router
import com.bravera.assessmentapp.navigation.Routes
import com.bravera.assessmentapp.view_models.base.VMReloadable
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization
import java.util.Locale
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VMSelectStudentScreen(
    storage: AssessmentStorage,
    private val studentsStorage: StudentStorage,
    assessmentDTO: AssessmentDTO,
    override val router: Router = Navigator.assessmentsRouter
): VMUpdateableRealization<AssessmentStorage>(storage),
    AddStudentCallback,
    VMReloadable<StudentStorage>
{
    /**
     * Uses the title of the rubric whose id matches the assessment's rubricId, or an empty string
     * if no rubric matches.
     */
    override var title: String = Utils.storages.rubrics.items.first(assessmentDTO.rubricId)?.title ?: ""

    override var isSortedByLastName = false

    /**
     * Every assignment, even of an equal list, runs updateFragment on the main thread when a
     * callback is set.
     */
    var students: List<VMStudent> by Delegates.observable(listOf()) { _, _, _ ->
        updateFragment?.let { updateView -> invokeOnMainThread(updateView) }
    }

    /**
     * Marks each student whose id is in selectedStudents, so filtering or sorting keeps the
     * current selection.
     */
    private var studentDTOs: List<StudentDTO> by Delegates.observable(listOf()) { _, _, dtoList ->
        students = dtoList.toSelectableDisplayList(
            selected = selectedStudents
        )
    }

    private var selectedStudents: List<Long> by Delegates.observable(listOf()) { _, _, selected ->
        students = studentDTOs.toSelectableDisplayList(
            selected = selected
        )
    }

    /**
     * The initial value does not fire this observer; only later assignments, from onAddClick and
     * refreshFromStorage, do.
     */
    private var assessmentDTO: AssessmentDTO by Delegates.observable(assessmentDTO) { _, _, assessmentNV ->
        selectedStudents = studentsStorage.items.mapNotNull {
            if (assessmentNV.studentIds.contains(it.id)) {
                it.id
            } else {
                null
            }
        }
        studentDTOs = studentsStorage.items
        // Reapplies the saved search and the current sort to the fresh list.
        getStudents(storage.savedQuery)
    }

    private var isReloading = false

    var stopRefreshing: (() -> Unit)? = null
    var showError: ((Throwable) -> Unit)? = null

    override fun onAddClick() {
        GlobalScope.launch {
            // Assigning here fires the observer above, which recomputes the selection and reruns
            // getStudents before the save.
            assessmentDTO = assessmentDTO.mutate(
                studentIds = selectedStudents
            )
            // A failed save is shown, and the add screen is not opened.
            storage.update(listOf(assessmentDTO)).onFailure { error ->
                showError?.let { invokeOnMainThread { it(error) } }
                // Ends the coroutine, so the router call below is skipped.
                return@launch
            }
            withContext(Dispatchers.Main) {
                router.present(
                    Routes.AddStudentScreen(),
                    VMAddStudentsScreen(
                        studentsStorage,
                        "",
                        "",
                        router
                    )
                )
            }
        }
    }

    override fun onItemClick(position: Int) {
        // The position indexes the displayed list, which may be filtered and sorted.
        val student = students[position]
        val position = selectedStudents.indexOfFirstOrNull { it == student.id }
        // Toggles the id. With [4, 7] selected, tapping id 7 finds index 1 and leaves [4]; tapping
        // id 2 gives [4, 7, 2].
        selectedStudents = if (position == null) {
            selectedStudents + student.id
        } else {
            selectedStudents.filterIndexed { index, _ -> index != position }
        }
    }

    override fun onRightTopMenuButtonClick() {
        GlobalScope.launch {
            // Pops to root, presents skill sets and clears the saved query only on a successful
            // save.
            updateAssessment().fold(
                onSuccess = { assessmentSkillSetsVM ->
                    withContext(Dispatchers.Main) {
                        router.popToRoot()
                        router.present(
                            Routes.SkillSetsScreen(),
                            assessmentSkillSetsVM
                        )
                    }
                    storage.savedQuery = ""
                },
                onFailure = { error ->
                    showError?.let { invokeOnMainThread { it(error) } }
                }
            )
        }
    }

    override fun onRefresh() {
        if (isReloading) { return }
        GlobalScope.launch {
            isReloading = true
            reload().onFailure { error ->
                showError?.let { invokeOnMainThread { it(error) } }
            }
            // The flag is cleared and the spinner stopped whether the reload succeeded or failed.
            isReloading = false
            stopRefreshing?.let { invokeOnMainThread { it() } }
        }
    }

    fun getStudents(query: String) {
        // A non-empty query is a case-insensitive substring match in the default locale, so "an"
        // matches "Dana Lee".
        studentDTOs = if (query.isEmpty()) {
                studentsStorage.items
            } else {
            val locale = Locale.getDefault()
            val formattedQuery = query.lowercase(locale)
            studentsStorage.items.filter { dto ->
                    dto.name
                        .lowercase(locale)
                        .contains(formattedQuery)
                }
            }
        // Sorting again after every filter keeps the chosen order across searches.
        sort(isSortedByLastName)
        storage.savedQuery = query
    }

    override fun onLeftTopMenuButtonClick() {
        storage.savedQuery = ""
        router.popCurrent()
    }

    override fun refreshFromStorage() {
        // If no assessment with this id is in storage, nothing changes.
        storage.items.first(assessmentDTO.id)?.let { assessmentDTO = it }
    }

    override suspend fun reloadStorage(): Result<Unit> {
        return studentsStorage.reload()
    }

    /**
     * Sorts by the last or first space-separated word of the name. For "Ann Marie Smith" the key
     * is "Smith" or "Ann"; a one-word name is its own key either way.
     */
    fun sort(sortRule: Boolean) {
        isSortedByLastName = sortRule
        studentDTOs = if (isSortedByLastName) {
            studentDTOs.sortedBy {
                it.name.split(" ").last()
            }
        } else {
            studentDTOs.sortedBy {
                it.name.split(" ").first()
            }
        }
    }

    private suspend fun updateAssessment(): Result<VMAssessmentSkillSetsScreen> {
        // Drops selected ids that are no longer in studentsStorage and follows storage order.
        val studentIds = studentsStorage.items.mapNotNull {
            if (selectedStudents.contains(it.id)) { it.id }
            else { null }
        }
        val updatedAssessment = assessmentDTO.mutate(
            studentIds = studentIds
        )
        // A failed update passes through unchanged; on success the next screen's view model gets
        // the updated assessment.
        return storage.update(listOf(updatedAssessment))
            .map {
                VMAssessmentSkillSetsScreen(
                    storage = storage,
                    studentsStorage = studentsStorage,
                    rubricsStorage = Utils.storages.rubrics,
                    assessmentDTO = updatedAssessment,
                    router = router
                )
            }
    }

    val query: String
        get() = storage.savedQuery
}
