/*
 * Backs a student list screen by filtering the storage's student records with a name query,
 * sorting them and turning them into display items. Data flows one way: storage.items goes into
 * studentDTOs, whose observer rebuilds students, whose observer posts updateFragment to the main
 * thread. Reloads run in a coroutine, and the isReloading flag drives the loading indicator and
 * the title. Each screen callback is optional and is skipped while null.
 */
package com.bravera.assessmentapp.view_models

import com.ixlatec.ui.student_navigation_route.main.interfaces.BaseStudentsCallback
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.storages.StudentStorage
import com.bravera.assessmentapp.display.VMStudent
import com.bravera.assessmentapp.display.toDisplayList
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.fragments.student_navigation_route.main.StudentsStringsImpl
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Routes
import com.bravera.assessmentapp.navigation.StudentsRouter
import com.bravera.assessmentapp.view_models.base.VMReloadable
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization

import java.util.Locale

import kotlin.properties.Delegates
import kotlin.reflect.KMutableProperty0

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VMStudentScreen(storage: StudentStorage) : VMUpdateableRealization<StudentStorage>(storage),
    VMReloadable<StudentStorage>,
    BaseStudentsCallback {

    override var isSortedByLastName: Boolean = false
    /**
     * Reading this before initializeRouter throws UninitializedPropertyAccessException, so
     * onItemClick needs the router set first.
     */
    override lateinit var router: StudentsRouter
        private set
    var resetTitle: (() -> Unit)? = null
    override var title: String = StudentsStringsImpl.title

    fun initializeRouter(router: StudentsRouter) {
        this.router = router
    }

    override fun onItemClick(position: Int) {
        val vm = getVMStudentRubricsScreen(position)
        vm?.router?.present(Routes.StudentAssessmentsScreen(), vm)
    }

    override fun onRightTopMenuButtonClick() {
        val vm = VMAddStudentsScreen(
            Utils.storages.students,
            "",
            ""
        )
        Navigator.studentsRouter.present(Routes.AddStudentScreen(), vm)
    }

    /**
     * Taps are ignored while a reload runs, because the flag is cleared only after reload returns,
     * on success or failure.
     */
    override fun onLeftTopMenuButtonClick() {
        if (isReloading) {
            return
        }
        onSynchronizeAction?.invoke()
        // Set before the launch, so a second tap at once finds it.
        isReloading = true
        GlobalScope.launch {
            reload().onFailure { throwable ->
                showError?.let { invokeOnMainThread { it.invoke(throwable) } }
            }
            // Clearing the flag sets isLoading back to false and restores the title through
            // resetTitle.
            isReloading = false
            stopRefreshing?.let(::invokeOnMainThread)
        }
    }

    override fun onRefresh() {
        onLeftTopMenuButtonClick()
    }

    /**
     * Each assignment rebuilds students, so getStudents, which filters and then sorts, pushes two
     * redraws.
     */
    private var studentDTOs: List<StudentDTO> by Delegates.observable(emptyList()) { _, _, item ->
        students = getDisplays(item)
    }

    var students: List<VMStudent> by Delegates.observable(emptyList()) { _, _, _ ->
        updateFragment?.let { invokeOnMainThread(it) }
    }

    var onEmptyAssessmentsError: ((String) -> Unit)? = null
    var onSynchronizeAction: (() -> Unit)? = null

    var isLoading: KMutableProperty0<Boolean>? = null
    var setTitle: ((String) -> Unit)? = null
    var stopRefreshing: (() -> Unit)? = null
    var showError: ((Throwable) -> Unit)? = null

    /**
     * The observer runs on whichever thread assigns, including the coroutine's thread. Title
     * changes are posted to the main thread, but isLoading is set directly.
     */
    private var isReloading: Boolean by Delegates.observable(false) { _, _, item ->
        isLoading?.set(item)
        if (item) {
            setTitle?.let {
                invokeOnMainThread {
                    it.invoke("Loading")
                }
            }
        } else {
            resetTitle?.let(::invokeOnMainThread)
        }
    }

    /**
     * Matching is a case-insensitive substring test on the full name under the default locale, and
     * an empty query keeps every student. For example, "an" matches both "Ann Lee" and "Dan Roe".
     */
    fun getStudents(query: String) {
        studentDTOs = if (query.isEmpty()) {
            storage.items
        } else {
            storage.items.filter {
                it.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
            }
        }
        // The current sort order is applied again, since filtering starts over from storage order.
        sort(isSortedByLastName)
        storage.savedQuery = query
    }

    fun getQuery(): String {
        return storage.savedQuery
    }

    /**
     * The sort key is the first or last space-separated word of the name, so for "Ann Marie Lee"
     * it is "Ann" or "Lee". sortedBy is stable, so students with equal keys keep their earlier
     * order.
     */
    fun sort(sortRule: Boolean) {
        isSortedByLastName = sortRule
        studentDTOs = if (isSortedByLastName) {
            studentDTOs.sortedBy { it.name.split(" ").last() }
        } else {
            studentDTOs.sortedBy { it.name.split(" ").first() }
        }
    }

    /**
     * When last-name sorting is off, this and sortStudentsByLastName order by id instead.
     */
    private fun sortStudentsByFirstName() {
        studentDTOs = if (isSortedByLastName) {
            studentDTOs.sortedBy { it.name.split(" ").first() }
        } else {
            studentDTOs.sortedBy { it.id }
        }
    }

    private fun sortStudentsByLastName() {
        studentDTOs = if (isSortedByLastName) {
            studentDTOs.sortedBy { it.name.split(" ").last() }
        } else {
            studentDTOs.sortedBy { it.id }
        }
    }

    // Returns the rubrics screen only when the student has at least one assessment;
    // otherwise reports the student's name through onEmptyAssessmentsError.
    private fun getVMStudentRubricsScreen(position: Int): VMStudentRubricsScreen? {
        // The position indexes the display list, and the record is found again by id because the
        // next screen takes a StudentDTO.
        val dto = studentDTOs.find { it.id == students[position].id }
        return if (dto == null || !Utils.storages.assessments.items
                .any { dto.id in it.studentIds }) {
            dto?.let { onEmptyAssessmentsError?.invoke(it.name) }
            null
        } else {
            VMStudentRubricsScreen(
                Utils.storages.assessments,
                dto,
                router
            )
        }
    }

    override suspend fun reloadStorage(): Result<Unit> = storage.reload()

    override fun refreshFromStorage() {
        studentDTOs = storage.items
        // getStudents replaces the assignment above at once, applying the saved query and the
        // current sort again.
        getStudents(storage.savedQuery)
    }

    private fun getDisplays(dtos: List<StudentDTO>): List<VMStudent> {
        return dtos.toDisplayList()
    }
}
