/*
 * A view model for the add-student screen: it checks the typed email and logbookcode, reports
 * through updateButtonState whether both are valid, and on add sends them to StudentStorage in a
 * background coroutine. The view sets the nullable callback fields, and any left null are skipped.
 */
package com.bravera.assessmentapp.view_models

import com.ixlatec.ui.student_navigation_route.add.interfaces.AddStudentFragmentCallback
import com.example.assessment_android_data_layer.storages.StudentStorage
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.fragments.student_navigation_route.add.AddStudentStringsImpl
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Router
import com.bravera.assessmentapp.view_models.base.VMBaseRealization
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VMAddStudentsScreen(private val storage: StudentStorage,
                          var email: String,
                          var logbookcode: String,
                          override val router: Router = Navigator.studentsRouter)
    : VMBaseRealization(), AddStudentFragmentCallback{

    var showProgressDialog: (() -> Unit)? = null
    var hideProgressDialog: (() -> Unit)? = null
    var updateButtonState: ((Boolean) -> Unit)? = null
    var showError: ((Throwable) -> Unit)? = null

    override var title: String = AddStudentStringsImpl.title

    override fun onLeftTopMenuButtonClick() {
        router.popCurrent()
    }

    override fun onAddClick(){
        showProgressDialog?.invokeOnMainThread()
        GlobalScope.launch {
            val result = storage.addStudent(email,logbookcode)
            if (result.exceptionOrNull() != null){
                hideProgressDialog?.invokeOnMainThread()
                val exception = result.exceptionOrNull()
                // The callback is wrapped in a no-argument lambda so invokeOnMainThread can
                // deliver the error on the main thread.
                exception?.let { error -> showError?.let { callback -> { callback(error) }.invokeOnMainThread() } }
            }
            if (result.isSuccess){
                hideProgressDialog?.invokeOnMainThread()
                // Unlike the dialog callbacks, popCurrent runs on the coroutine's thread.
                router.popCurrent()
            }
        }
    }

    fun emailChecker(email: String) : Boolean{
        this.email = email
        emailIsValid = Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}")
            .matches(email)
        checkState()
        return emailIsValid
    }

    fun logbookcodeChecker(logbookcode: String) : Boolean{
        this.logbookcode = logbookcode
        // Any non-empty text passes, even spaces.
        logbookcodeIsValid = logbookcode.isNotEmpty()
        checkState()
        return logbookcodeIsValid
    }

    /**
     * Both flags start false, so the add button reads as disabled until both checkers have
     * accepted their input.
     */
    private var emailIsValid = false
    private var logbookcodeIsValid = false

    private fun checkState() {
        updateButtonState?.invoke(emailIsValid && logbookcodeIsValid)
    }

}
