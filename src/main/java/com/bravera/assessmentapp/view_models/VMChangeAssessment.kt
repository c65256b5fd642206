/*
 * Abstract view model for the rubric list shown while an assessment is added or changed, with
 * subclasses deciding the initial rubric and which rows may be picked. Data flows in one chain:
 * refreshFromStorage assigns rubricDTOs, whose observer rebuilds rubrics from the active DTOs, and
 * the rubrics observer calls setInitRubric, marks one row as selected and asks the fragment to
 * update on the main thread. A tap goes through onItemClick, which checks canSelectRubric, then
 * selectRubric moves the single selected mark and reports each changed index through
 * notifyItemChanged.
 */
package com.bravera.assessmentapp.view_models

import com.ixlatec.ui.assessment_navigation_route.add.interfaces.AddAssessmentCallback
import com.ixlatec.ui.view.DatePickerDelegate
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.RubricStorage
import com.bravera.assessmentapp.display.VMRubric
import com.bravera.assessmentapp.display.toDisplayListActiveRubrics
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization
import java.util.Date
import kotlin.properties.Delegates

abstract class VMChangeAssessment(
    storage: RubricStorage,
    protected val assessmentStorage: AssessmentStorage
) : VMUpdateableRealization<RubricStorage>(storage),
    AddAssessmentCallback {

    /**
     * Sealed with a private constructor, so FailureCreateAssessment is its only subtype; being an
     * Error, it is a Throwable and can be passed to showError.
     */
    sealed class Errors private constructor(message: String) : Error(message) {
        class FailureCreateAssessment : Errors("Create assessment failed")
    }

    /**
     * Storage
     */

    override fun refreshFromStorage() {
        // Assigning here, even the same list again, fires the rubricDTOs observer and so rebuilds
        // the whole rubric list.
        rubricDTOs = storage.items
    }

    /**
     * Date picker
     */

    override lateinit var datePickerDelegate: DatePickerDelegate

    /**
     * datePickerDelegate is lateinit, so it must be assigned before this runs or reading it
     * throws.
     */
    open fun setInitialDate() {
        datePickerDelegate.date = Date()
    }

    /**
     * Behaviour
     */

    private var isEditMode = false

    fun isEditMode(): Boolean {
        return isEditMode
    }

    /**
     * Rubric
     */

    abstract fun setInitRubric()

    abstract fun canSelectRubric(at: Int): Boolean

    /**
     * Each new DTO list is turned into display rubrics, and only active ones are kept.
     */
    protected var rubricDTOs by Delegates.observable(listOf<RubricDTO>()) { dtosProperty, oldValue, newValue ->
        rubrics = newValue.toDisplayListActiveRubrics()
    }

    /**
     * Inside this callback the property already holds newValue, so rubrics and newValue are the
     * same list; setInitRubric runs first and may move selectedCell before the mark is placed.
     */
    var rubrics: List<VMRubric> by Delegates.observable(listOf()) { property, oldValue, newValue ->
        setInitRubric()
        if (newValue.isNotEmpty()) {
            val size = newValue.size
            // A stale index falls back to the first row: with selectedCell 5 and 3 rubrics, row 0
            // is marked while selectedCell stays 5.
            if (selectedCell < 0 || size <= selectedCell) {
                rubrics[0].isSelected = true
            } else {
                rubrics[selectedCell].isSelected = true
            }
        }

        updateFragment?.invokeOnMainThread()
    }

    /**
     * Index into rubrics of the chosen row; it starts at 0 and is not clamped when the list
     * shrinks.
     */
    var selectedCell = 0

    override fun onItemClick(position: Int) {
        // A refused tap redraws the row, which the tap has already shown as checked.
        if (!canSelectRubric(position)) return notifyItemChanged?.invoke(position) ?: Unit
        selectedCell = position
        selectRubric()
    }

    /**
     * Clears each selected row and notifies its index, then marks selectedCell and notifies it.
     * selectedCell must be within rubrics, or indexing throws.
     */
    private fun selectRubric() {
        val size = rubrics.size
        for (i in 0 until size) {
            if (rubrics[i].isSelected) {
                rubrics[i].isSelected = false
                notifyItemChanged?.invoke(i)
            }
        }
        rubrics[selectedCell].isSelected = true
        notifyItemChanged?.invoke(selectedCell)
    }

    /**
     * While this is null, selection changes update the rows' state but no row is redrawn.
     */
    var notifyItemChanged: ((Int) -> Unit)? = null

    /**
     * UI communication
     */

    var showError: ((Throwable) -> Unit)? = null

    var updateSelected: () -> Unit
        get() = throw NotImplementedError()
        set(value) {}
}
