/*
 * Drives a list screen of assessments: it keeps the raw DTOs from storage, derives a displayed
 * list filtered by a month mode, and pushes changes to the UI through optional callback fields.
 * Setting assessmentDTOs or displayMode rebuilds assessments through observable delegates, and
 * that observer posts updateFragment and the new count to the main thread. Click handlers map a
 * list position back to its DTO through the displayed item's id and pass new view models to the
 * router, so initializeRouter must run before any of them. Reload and delete run in GlobalScope
 * coroutines, guarded by the isReloading and isDeleting flags, and report failures through
 * showError.
 */
package com.bravera.assessmentapp.view_models

import com.ixlatec.ui.assessment_navigation_route.main.interfaces.AssessmentsCallback
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.RubricStorage
import com.example.assessment_android_network_layer.interfaces.first
import com.bravera.assessmentapp.display.VMAssessment
import com.bravera.assessmentapp.display.toDisplayList
import com.bravera.assessmentapp.extensions.fold
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.extensions.toIdTitleMap
import com.bravera.assessmentapp.fragments.assessment_navigation_route.main.AssessmentsStringsImpl
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.AssessmentsRouter
import com.bravera.assessmentapp.navigation.Routes
import com.bravera.assessmentapp.view_models.base.VMReloadable
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization

import java.util.Calendar
import java.util.Date

import kotlin.properties.Delegates
import kotlin.reflect.KMutableProperty0

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VMAssessmentScreen(storage: AssessmentStorage,
  private val rubricStorage: RubricStorage
) : VMUpdateableRealization<AssessmentStorage>(storage), VMReloadable<AssessmentStorage>, AssessmentsCallback {
  /**
   * Returned inside Result.failure by deleteAssessment rather than thrown.
   */
  sealed class Errors(message: String): Error(message) {
    class NoSuchAssessment: Errors("No such assessment.")
    class UnableToDeleteAssessment: Errors("This assessment cannot be deleted.")
  }

  /**
   * UI hooks set by the screen; any left null is skipped. Most are posted through
   * invokeOnMainThread, but notifyItemChanged, showConfirmation and isLoading run on the caller's
   * thread.
   */
  var notifyItemChanged: ((Int) -> Unit)? = null
  var updateAssessmentsCount: ((Int) -> Unit)? = null
  var isLoading: KMutableProperty0<Boolean>? = null
  var setTitle: ((String) -> Unit)? = null
  var resetTitle: (() -> Unit)? = null
  var showError: ((Throwable) -> Unit)? = null
  var showConfirmation: ((String, () -> Unit) -> Unit)? = null
  var stopRefreshing: (() -> Unit)? = null
  var showProgressDialog: (() -> Unit)? = null
  var hideProgressDialog: (() -> Unit)? = null

  /**
   * Set only through initializeRouter; reading it before that call throws
   * UninitializedPropertyAccessException.
   */
  override lateinit var router: AssessmentsRouter
    private set
  override var title = AssessmentsStringsImpl.title
  private var isDeleting = false

  var assessments: List<VMAssessment> by Delegates.observable(listOf()) { _, _, newValue ->
    updateFragment?.let { fn -> invokeOnMainThread(fn) }
    updateAssessmentsCount?.let { fn -> invokeOnMainThread { fn(newValue.count()) } }
  }

  enum class DisplayMode { ALL, THIS_MONTH }

  var displayMode: DisplayMode by Delegates.observable(DisplayMode.ALL) { _, _, newValue->
    assessments = getDisplays(assessmentDTOs, newValue)
  }

  /**
   * The source list that every display list is built from; refreshFromStorage replaces it with
   * storage.items.
   */
  private var assessmentDTOs: List<AssessmentDTO> by Delegates.observable(listOf()) { _, _, newValue ->
    assessments = getDisplays(newValue, displayMode)
  }

  /**
   * Runs on whichever thread assigns it, so the false assignment in the reload coroutine updates
   * isLoading off the main thread.
   */
  private var isReloading: Boolean by Delegates.observable(false) { _, _, newValue ->
    isLoading?.set(newValue)
    if (newValue) {
      setTitle?.let { fn -> invokeOnMainThread { fn("Loading") } }
    } else {
      resetTitle?.let { fn -> invokeOnMainThread(fn) }
    }
  }

  fun initializeRouter(router: AssessmentsRouter) {
    this.router = router
  }

  override fun onAddClick() {
    val createNewAssessmentScreen = VMCreateNewAssessmentScreen(
      storage = Utils.storages.rubrics,
      assessmentStorage = storage,
      instructorStorage = Utils.storages.instructors,
      router = router
    )
    router.present(
      route = Routes.AddAssessmentScreen(),
      viewModel = createNewAssessmentScreen
    )
  }

  override fun onEditClick(position: Int) {
    getAssessment(position)?.let {
      val createNewAssessmentScreen = VMEditAssessmentScreen(
        rubrics = Utils.storages.rubrics,
        currentAssessment = it,
        router = router
      )
      router.present(
        route = Routes.AddAssessmentScreen(),
        viewModel = createNewAssessmentScreen
      )
    }
  }

  /**
   * The position indexes the displayed list, so it must be in range or the lookup below throws. A
   * second delete is ignored while isDeleting is set. The flag is set only once the user confirms,
   * and it is cleared on either outcome of the result.
   */
  override fun onDeleteClick(position: Int) {
    notifyItemChanged?.invoke(position)
    val requiredAssessment = assessments[position]
    if (!isDeleting) {
      val message = "Do you really want to remove assessment ${requiredAssessment.title} of ${requiredAssessment.date}?"

      showConfirmation?.invoke(message) {
        isDeleting = true
        GlobalScope.launch {
          val result = deleteAssessment(position)
          result.exceptionOrNull()?.let { error ->
            showError?.let { fn -> invokeOnMainThread { fn(error) } }
            isDeleting = false
          }
          result.getOrNull()?.let { isDeleting = false }
        }
      }
    }
  }

  override fun onItemClick(position: Int) {
    getAssessment(position)?.let {
      val assessmentSkillSetsScreen = VMAssessmentSkillSetsScreen(
        storage = storage,
        studentsStorage = Utils.storages.students,
        rubricsStorage = Utils.storages.rubrics,
        assessmentDTO = it,
        router = router
      )
      router.present(
        route = Routes.SkillSetsScreen(),
        viewModel = assessmentSkillSetsScreen
      )
    }
  }

  override fun onRightTopMenuButtonClick() {
    // Toggles between the two modes; the displayMode observer then rebuilds the list.
    displayMode = when (displayMode) {
      DisplayMode.THIS_MONTH -> DisplayMode.ALL
      DisplayMode.ALL -> DisplayMode.THIS_MONTH
    }
  }

  override fun onLeftTopMenuButtonClick() {
    if (!isReloading) {
      // Set before the launch, so a second call at once finds it.
      isReloading = true
      GlobalScope.launch {
        // Errors from reload are shown, but the flag and the refresh indicator are reset on both
        // success and failure.
        reload().exceptionOrNull()?.let { error ->
          showError?.let { fn -> invokeOnMainThread { fn(error) } }
        }
        isReloading = false
        stopRefreshing?.let { fn -> invokeOnMainThread(fn) }
      }
    }
  }

  override fun refreshFromStorage() {
    assessmentDTOs = storage.items
  }

  override fun onRefresh() = onLeftTopMenuButtonClick()

  override suspend fun reloadStorage(): Result<Unit> = storage.reload()

  /**
   * Deletion is allowed when the assessment has a serverId, or when it has no serverId and no
   * microtask grades. For example, an unsynced assessment with one grade fails with
   * UnableToDeleteAssessment. A position with no matching DTO fails with NoSuchAssessment.
   */
  suspend fun deleteAssessment(at: Int): Result<Unit> {
    val id = getAssessment(at)?.id ?: return Result.failure(Errors.NoSuchAssessment())
    if (getAssessment(at)?.serverId != null || canOfflineDelete(getAssessment(at) ?: return Result.failure(Errors.NoSuchAssessment()))) {
      return storage.delete(listOf(id))
    }
    return Result.failure(Errors.UnableToDeleteAssessment())

  }

  private fun canOfflineDelete(assessment: AssessmentDTO): Boolean = assessment.serverId == null && assessment.microtaskGrades.isEmpty()

  /**
   * Returns false when no DTO matches the position, so callers treat a missing assessment as
   * having grades.
   */
  fun hasNoGrades(position: Int): Boolean {
    getAssessment(position)?.microtaskGrades?.let {
      return it.isEmpty()
    }

    return false
  }

  /**
   * Both branches pass only the rubrics whose id is among the values fold derives from rubricId.
   * This keeps the id-to-title map limited to the assessments being shown.
   */
  private fun getDisplays(dtos: List<AssessmentDTO>, mode: DisplayMode): List<VMAssessment> {
    return when (mode) {
      DisplayMode.ALL -> {
        val rubrics = rubricStorage.items.filter { it.id in dtos.fold{ it.rubricId } }
        dtos.toDisplayList(rubrics.toIdTitleMap())
      }
      DisplayMode.THIS_MONTH -> {
        // The month and year come from the default time zone, so an assessment near a month
        // boundary can land in a different month on another device.
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentYear = calendar.get(Calendar.YEAR)
        // assessment dates are in seconds
        val inMonth = dtos.filter {
          // A stored date of 1,700,000,000 becomes 1,700,000,000,000 ms before its month and year
          // are read.
          calendar.timeInMillis = it.date.long * 1000
          calendar.get(Calendar.MONTH) == currentMonth && calendar.get(Calendar.YEAR) == currentYear
        }
        val rubricIds = inMonth.fold { it.rubricId }
        val rubrics = rubricStorage.items.filter { it.id in rubricIds }
        inMonth.toDisplayList(rubrics.toIdTitleMap())
      }
    }
  }

  /**
   * Goes through the displayed item's id rather than indexing assessmentDTOs, because in
   * THIS_MONTH mode the two lists differ in order and length.
   */
  private fun getAssessment(position: Int): AssessmentDTO? {
    val id = assessments[position].id
    return assessmentDTOs.first(id)
  }
}
