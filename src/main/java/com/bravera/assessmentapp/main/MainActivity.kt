/*
 * Sets up the main screen, tries an automatic sign-in, and then shows either the three-tab area or
 * the sign-in screen. Startup order matters: `Utils.initializeDataHelpers` must run before
 * `autoSignin`, and `Utils.initializeStoragesAndLoader` must run before the start fragments are
 * built. Both read `lateinit` fields on `Utils`. A connectivity receiver, stored in the companion,
 * calls `synchronize` on the assessments screen when the connection comes back. Back presses pop
 * the activity's stack first, then the visible fragment's child stack, and only then ask whether
 * to quit.
 */
package com.bravera.assessmentapp.main

import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixlatec.Const
import com.ixlatec.ui.main.MainActivityUI
import com.ixlatec.ui.view.DatePickerView
import com.example.assessment_android_data_layer.AuthService
import com.example.assessment_android_data_layer.helpers.either
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.bravera.assessmentapp.extensions.showConfirmationDialog
import com.bravera.assessmentapp.fragments.assessment_navigation_route.main.AssessmentsFragment
import com.bravera.assessmentapp.fragments.empty_fragments.EmptyAssessmentsFragment
import com.bravera.assessmentapp.fragments.empty_fragments.EmptySettingsFragment
import com.bravera.assessmentapp.fragments.empty_fragments.EmptyStudentsFragment
import com.bravera.assessmentapp.fragments.login_navigation_route.signin.SignInFragment
import com.bravera.assessmentapp.fragments.settings_navigation_route.main.SettingsFragment
import com.bravera.assessmentapp.fragments.student_navigation_route.main.StudentsFragment
import com.bravera.assessmentapp.helpers.ConnectivityReciever
import com.bravera.assessmentapp.navigation.LoginRouter
import com.bravera.assessmentapp.navigation.NavigationItemReselectedListener
import com.bravera.assessmentapp.navigation.NavigationItemSelectedListener
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.view_models.VMAssessmentScreen
import com.bravera.assessmentapp.view_models.VMSettingsScreen
import com.bravera.assessmentapp.view_models.VMSignInScreen
import com.bravera.assessmentapp.view_models.VMStudentScreen
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView

class MainActivity : AppCompatActivity() {

    /**
     * These fields are static, so they outlive a single activity instance. `isTablet` is true for
     * a smallest width of 600dp or more: a 720dp tablet gives true, a 411dp phone gives false.
     */
    companion object {
        var testMainFragmentManager: FragmentManager? = null
        var isTablet: Boolean = false
        lateinit var reachibility: ConnectivityReciever
            private set
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragments take their view models in their constructors, so none is restored from
        // a saved state; the screens below are built anew, as on a first start.
        super.onCreate(null)
        
        MainActivityUI().setContentView(this)
        isTablet = applicationContext.resources.configuration.smallestScreenWidthDp >= 600
        DatePickerView.dateFormat = "dd/MMM/yyyy"
        Navigator.loginRouter = LoginRouter(supportFragmentManager)

        Utils.initializeDataHelpers(applicationContext)
        testMainFragmentManager = supportFragmentManager
        // Stored preferences lead to `onSuccessLogin` and the tabbed screens. The failure branch
        // ignores its argument and shows the sign-in screen instead.
        Utils.authService.autoSignin().either(
            ::onSuccessLogin,
            { onFailedAutoLogin() }
        )
        configureReachibility()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Android throws `IllegalArgumentException` when the receiver is not registered, and this
        // catch swallows that case.
        try {
            unregisterReceiver(reachibility)
        } catch (e: IllegalArgumentException){

        }
    }

    fun onSuccessLogin(prefs: AuthService.NotNullableUserPreferences){
        // Storages must exist before `getStartFragments` reads `Utils.storages`.
        Utils.initializeStoragesAndLoader(prefs.instructorId)
        // The initial tasks run in `GlobalScope`, so they are not cancelled with the activity.
        // Navigation is set up without waiting for them.
        GlobalScope.launch {
            TaskManager.performInitialTasks()
        }
        configureNavigation(getStartFragments())
    }

    private fun configureNavigation(fragments: Triple<AssessmentsFragment, StudentsFragment, SettingsFragment>){
        val (assessmentsStart, studentsStart, settingsStart) = fragments

        // Each start fragment is wrapped in a container fragment, and the tabs switch between
        // these wrappers. `synchronizeIfAssessmentsFragment` therefore looks for
        // `AssessmentsFragment` in the wrapper's child manager.
        val assessments = EmptyAssessmentsFragment(assessmentsStart)
        val students = EmptyStudentsFragment(studentsStart)
        val settings = EmptySettingsFragment(settingsStart)

        // One random tag is shared by the first transaction and the selection listener, so both
        // use the same value.
        val tag = UUID.randomUUID().toString()

        // When `bottomNavigation` is null, no tab listeners are set, but the assessments tab is
        // still shown.
        MainActivityUI.bottomNavigation?.let { it ->
            setBottomNavigationListeners(it, assessments, students, settings, tag)
        }
        setInitialFragment(assessments, tag)
    }

    private fun getStartFragments(): Triple<AssessmentsFragment, StudentsFragment, SettingsFragment> {
        val assessmentsStart = AssessmentsFragment(
            VMAssessmentScreen(
                Utils.storages.assessments,
                Utils.storages.rubrics
            )
        )
        val studentsStart = StudentsFragment(
            VMStudentScreen(
                Utils.storages.students
            )
        )
        val settingsStart = SettingsFragment(
            VMSettingsScreen(
                Utils.storages.instructors
            )
        )
        return Triple(assessmentsStart, studentsStart, settingsStart)
    }

    private fun configureReachibility(){
        // Only a true value from the receiver starts synchronization. A false value does nothing.
        val reciever = ConnectivityReciever {
            if (it){
                synchronizeIfAssessmentsFragment()
            }
        }
        reachibility = reciever
        registerReceiver(reciever, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    private fun synchronizeIfAssessmentsFragment(){
        // This takes the first fragment of the activity's manager and then the first fragment of
        // its child manager. If that fragment is anything other than `AssessmentsFragment`, such
        // as another tab or the sign-in screen, or if either list is empty, nothing happens.
        supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull()
            ?.let {
                if (it is AssessmentsFragment) {
                    it.synchronize()
                }
            }
    }

    private fun setInitialFragment(fragment: Fragment, tag: String) {
        // `replace` removes whatever occupies the container. Making the fragment the primary
        // navigation fragment lets its child fragment manager take part in back navigation.
        supportFragmentManager.beginTransaction().replace(
            Const.MainUIConsts.fragmentContainerId,
            fragment,
            tag
        ).setPrimaryNavigationFragment(fragment).commit()
    }

    private fun onFailedAutoLogin(){
        // The sign-in screen is added with an empty tag rather than the random tag used for the
        // tabs.
        setInitialFragment(
            SignInFragment(VMSignInScreen()),
            ""
        )
    }

    private fun setBottomNavigationListeners(
        bottomNavigation: BottomNavigationView,
        assessments: Fragment,
        students: Fragment,
        settings: Fragment,
        tag: String
    ){
        bottomNavigation.setOnNavigationItemSelectedListener(NavigationItemSelectedListener(
            supportFragmentManager,
            assessments,
            students,
            settings,
            tag,
            ::updateOnFragmentSelection
        ))
        bottomNavigation.setOnNavigationItemReselectedListener(NavigationItemReselectedListener())
    }

    private fun updateOnFragmentSelection(fragment: Fragment){
        // Switching to the assessments tab triggers a synchronization, the same as regaining
        // connectivity.
        if (fragment is EmptyAssessmentsFragment){
            synchronizeIfAssessmentsFragment()
        }
    }

    override fun onBackPressed() {
        // The login screens stack in the activity's own manager (LoginRouter).
        if (supportFragmentManager.popBackStackImmediate()) return

        // Asks for confirmation before quitting when a visible fragment has no back stack left
        supportFragmentManager.fragments.forEach{
            if (it.isVisible) {
                // This runs only when the visible fragment's child stack is empty. The dialog is
                // shown on the activity's last fragment, and confirming calls `finishAffinity`,
                // which closes every activity in the task.
                if (!it.childFragmentManager.popBackStackImmediate()) {
                    supportFragmentManager.fragments.last().showConfirmationDialog(
                        "Are you really want to quit?"
                    ) {
                        finishAffinity()
                    }
                }
            }
        }
    }

}
