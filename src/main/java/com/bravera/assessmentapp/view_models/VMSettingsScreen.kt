/*
 * Holds the instructor shown on the settings screen, read from an InstructorStorage, and forwards
 * UI actions through nullable callbacks that the view assigns. Assigning userDto converts it into
 * a display model in user, whose observer posts updateFragment to the main thread. The reload
 * button sets isReloading, which drives isLoading and the title while a GlobalScope coroutine runs
 * reload(). Logout waits for a confirmation dialog, and navigation uses the router, which
 * initializeRouter must supply first.
 */
package com.bravera.assessmentapp.view_models

import android.net.Uri
import com.ixlatec.ui.settings_navigation_route.main.interfaces.SettingsFragmentCallback
import com.example.assessment_android_data_layer.dtos.InstructorDTO
import com.example.assessment_android_data_layer.storages.InstructorStorage
import com.bravera.assessmentapp.display.VMInstructor
import com.bravera.assessmentapp.display.toDisplay
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.fragments.settings_navigation_route.main.SettingsFragmentStringsImpl
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Routes
import com.bravera.assessmentapp.navigation.SettingsRouter
import com.bravera.assessmentapp.view_models.base.VMReloadable
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization
import kotlin.properties.Delegates
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VMSettingsScreen(storage: InstructorStorage) : VMUpdateableRealization<InstructorStorage>(storage),
    VMReloadable<InstructorStorage>, SettingsFragmentCallback {

    /**
     * initializeRouter must run before router or onColorButtonClick is read, or lateinit access
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var router: SettingsRouter
        private set

    override var title = SettingsFragmentStringsImpl.title

    /**
     * Any assignment, null included, posts updateFragment; nothing happens while the view has not
     * set it.
     */
    var user: VMInstructor? by Delegates.observable(null) { _, _, _ ->
        updateFragment?.let {
            invokeOnMainThread(it)
        }
    }

    /**
     * A null DTO leaves user unchanged, so the last shown instructor stays on screen.
     */
    private var userDto: InstructorDTO? by Delegates.observable(null) { _, _, newValue ->
        newValue?.let {
            this.user = it.toDisplay()
        }
    }

    /**
     * UI calls go through invokeOnMainThread because the false assignment runs on the coroutine's
     * thread.
     */
    private var isReloading: Boolean by Delegates.observable(false) { _, _, newValue ->
        this.isLoading?.set(newValue)
        if (newValue) {
            setTitle?.let {
                invokeOnMainThread {
                    it("Loading")
                }
            }
        } else {
            resetTitle?.let {
                invokeOnMainThread(it)
            }
        }
    }

    var openBrowser: ((Uri) -> Unit)? = null
    var logout: (() -> Unit)? = null

    var showConfirmationDialog: ((String, () -> Unit) -> Unit)? = null
    var showError: ((Throwable) -> Unit)? = null

    var isLoading: KMutableProperty0<Boolean>? = null

    var showProgressDialog: (() -> Unit)? = null
    var hideProgressDialog: (() -> Unit)? = null

    var resetTitle: (() -> Unit)? = null
    var setTitle: ((String) -> Unit)? = null

    override suspend fun reloadStorage(): Result<Unit> = storage.reload()

    override fun refreshFromStorage() {
        // This assignment sets off the chain: userDto, then user, then updateFragment.
        this.userDto = storage.item
    }

    override fun onLeftTopMenuButtonClick() {
        if (isReloading) return
        // Set before the launch, so a second tap at once finds it.
        isReloading = true
        GlobalScope.launch {
            this@VMSettingsScreen.reload()
                .exceptionOrNull()
                ?.let { e ->
                    this@VMSettingsScreen.showError?.let {
                        invokeOnMainThread {
                            it(e)
                        }
                    }
                }
            // This reset runs after both success and failure, so the button works again either
            // way.
            isReloading = false
        }
    }

    override fun onRightTopMenuButtonClick() {
        showConfirmationDialog?.let {
            invokeOnMainThread {
                // logout runs only if the dialog invokes this confirm lambda.
                it("Do you really want to logout?") {
                    logout?.invoke()
                }
            }
        }
    }

    override fun onItemClick(position: Int) {
        // no-op
    }

    fun initializeRouter(router: SettingsRouter) {
        this.router = router
    }

    override fun onColorButtonClick() {
        // The new screen's view model gets the same router instance.
        this.router.present(Routes.ChangeColorThemeScreen(), VMChangeColorThemeScreen(router))
    }

    override fun onDetailsClick() {
        showProgressDialog?.let { invokeOnMainThread(it) }
        val uri = Uri.parse(Utils.manager.urls.appTutorial())
        // openBrowser is invoked on the caller's thread, unlike the progress dialog above.
        openBrowser?.invoke(uri)
    }

}
