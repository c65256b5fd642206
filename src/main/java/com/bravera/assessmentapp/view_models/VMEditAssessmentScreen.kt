/*
 * Edits an existing assessment on top of the shared VMChangeAssessment screen logic. The date
 * picker and the rubric selection start from the stored assessment. The top-right button saves a
 * copy with the picked date and rubric on a background coroutine, then pops the screen on the main
 * thread, or passes the error to showError.
 */
package com.bravera.assessmentapp.view_models

import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.RubricStorage
import com.example.room_test.UnixTime
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.fragments.assessment_navigation_route.add.AddAssessmentStringsImpl
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Router
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The add-assessment screen opened on an existing assessment: its date and rubric are shown, and
 * Next saves the change. The rubric can't change once the assessment has grades.
 */
class VMEditAssessmentScreen(
    rubrics: RubricStorage,
    private val currentAssessment: AssessmentDTO,
    override val router: Router = Navigator.assessmentsRouter,
    assessmentStorage: AssessmentStorage = Utils.storages.assessments
) : VMChangeAssessment(rubrics, assessmentStorage) {

    override var title: String = AddAssessmentStringsImpl.editAssessmentTitle

    init {
        // -1 means no rubric has been picked yet, which is what tells setInitRubric to select the
        // stored one.
        selectedCell = -1
    }

    // Stored dates are Unix seconds
    override fun setInitialDate() {
        // Converts Unix seconds to the milliseconds Date expects: a stored 60 becomes Date(60000).
        datePickerDelegate.date = Date(currentAssessment.date.long * 1000)
    }

    /**
     * Selects the assessment's rubric until the user picks another one.
     */
    override fun setInitRubric() {
        // If the stored rubric is not in the list, indexOfFirst gives -1 again; on save,
        // getOrNull(-1) is null, so the stored rubricId is kept.
        if (selectedCell < 0) selectedCell = rubrics.indexOfFirst { it.id == currentAssessment.rubricId }
    }

    /**
     * The at index is not used: a single stored microtask grade locks every rubric cell.
     */
    override fun canSelectRubric(at: Int): Boolean = currentAssessment.microtaskGrades.isEmpty()

    override fun onRightTopMenuButtonClick() {
        val edited = currentAssessment.copy(
            date = UnixTime(datePickerDelegate.date.time / 1000),
            rubricId = rubrics.getOrNull(selectedCell)?.id ?: currentAssessment.rubricId
        )
        GlobalScope.launch {
            assessmentStorage.update(listOf(edited)).either(
                { invokeOnMainThread { router.popCurrent() } },
                { error -> showError?.let { invokeOnMainThread { it(error) } } }
            )
        }
    }

    override fun onLeftTopMenuButtonClick() {
        router.popCurrent()
    }
}
