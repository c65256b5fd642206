/*
 * Backs the screen for creating a new assessment, where the user picks a rubric and a date and
 * then moves on to choosing students. The top-right button builds an assessment from the selected
 * rubric, the date picker and the current instructor in InstructorStorage. It adds that assessment
 * through AssessmentStorage inside a coroutine, then opens student selection. If the instructor or
 * rubric is missing, or the storage result takes the second branch of either, no navigation
 * happens.
 */
package com.bravera.assessmentapp.view_models

import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.InstructorStorage
import com.example.assessment_android_data_layer.storages.RubricStorage
import com.example.room_test.UnixTime
import com.bravera.assessmentapp.fragments.assessment_navigation_route.add.AddAssessmentStringsImpl
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Router
import com.bravera.assessmentapp.navigation.Routes
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VMCreateNewAssessmentScreen(
    storage: RubricStorage,
    assessmentStorage: AssessmentStorage,
    private val instructorStorage: InstructorStorage,
    override val router: Router = Navigator.assessmentsRouter
) : VMChangeAssessment(storage, assessmentStorage) {

    override var title: String = AddAssessmentStringsImpl.title

    override fun onRightTopMenuButtonClick() {
        // GlobalScope keeps the save and navigation running even after this view model is gone.
        GlobalScope.launch {

            val nextScreen = createVMSelectStudentScreen()

            nextScreen?.also {
                // This uses the new screen model's router, not this one's; its stack is popped to
                // the root before the add-student route is pushed.
                it.router.also { router ->
                    router.popToRoot()
                    router.present(Routes.AddStudentToAssessmentScreen(), it)
                }
            }
        }
    }

    override fun setInitRubric() {
        // The first rubric is selected by default; a refresh keeps the user's choice while it exists.
        if (selectedCell !in rubrics.indices) selectedCell = 0
    }

    private fun createAssessment(): AssessmentDTO? {
        // No active rubric: nothing to create.
        val rubric = rubrics.getOrNull(selectedCell) ?: return null
        // With no current instructor this returns null. A picker time of 1700000000500 ms
        // truncates to 1700000000 seconds.
        return instructorStorage.item?.let {
            AssessmentDTO.toAdd(
                // Milliseconds to Unix seconds
                date = UnixTime(long = this.datePickerDelegate.date.time / 1000),
                rubricId = rubric.id,
                schoolId = it.schoolId,
                instructorId = it.id)
        }
    }

    private suspend fun createVMSelectStudentScreen(): VMSelectStudentScreen? {
        // A null from the instructor lookup or from createAssessment ends the chain with no next
        // screen.
        return instructorStorage.item?.let {
            createAssessment()?.let { assessment ->
                val assessmentEither = assessmentStorage.add(listOf(assessment))
                return@let assessmentEither.either(
                    { VMSelectStudentScreen(assessmentStorage, Utils.storages.students, assessment) },
                    { null })
            }
        }
    }

    override fun onLeftTopMenuButtonClick() {
        // Leaves the screen without saving anything.
        router.popCurrent()
    }

    /**
     * Every rubric in the list can be chosen here.
     */
    override fun canSelectRubric(at: Int): Boolean = true
}
