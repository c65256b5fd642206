/*
 * Drives the app's first screens through Robolectric, using helpers inherited from AppTestBase.
 * Each test starts the activity, acts through taps and the shared server handle, then waits on
 * visible texts instead of sleeping. The tests cover a refused and then accepted sign-in, a
 * restart that reuses the saved session while the server is held so the loading state can be seen,
 * a failed initial load once the server drops the token, activity recreation with a date picker
 * open, tab navigation with Back, and logout. The server and the stored session carry over between
 * steps, so the order of steps within a test matters.
 */
package com.bravera.assessmentapp

import android.app.DatePickerDialog
import android.content.ComponentName
import android.view.View
import com.bravera.assessmentapp.main.MainActivity
import com.bravera.assessmentapp.main.TaskManager
import com.ixlatec.Const
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The start, sign-in, auto sign-in, the tabs and logout. */
class StartTest : AppTestBase() {
    @Test
    fun signInShowsTheServersErrorOrTheTabsWithTheServersAssessments() {
        start()
        assertTrue(shows("Sign in to continue"))
        // A wrong password keeps the sign-in screen and brings up the server's message in a
        // dialog, which must be dismissed with Ok before the signed-in start can go on.
        signIn(password = "wrong")
        waitUntil("the error") { shows("Error!") }
        assertTrue(texts().toString(), shows("Wrong username or password"))
        tap("Ok")
        startSignedIn()
        // After sign-in the first tab lists the seeded assessment with its formatted date and
        // student count, next to the three tab titles.
        assertTrue(texts().containsAll(listOf("Dinghy Sailing Level 1", "01/Jun/2024", "2 students", "Assessments", "Students", "Settings")))
    }

    @Test
    fun aNewStartWithTheSavedSessionGoesStraightToTheTabsAndLoads() {
        startSignedIn()
        // The server holds every request until released, so the load is seen running.
        val release = CountDownLatch(1)
        val held = CountDownLatch(1)
        // The edit block runs on its own thread and blocks inside the server until released; held
        // confirms it has entered the server before start is called, so the restart's requests
        // wait behind it.
        thread { server.edit { held.countDown(); release.await() } }
        held.await()
        try {
            start()
            waitUntil("the loading title") { shows("Loading") && find<View>(Const.TextViewWithProgressBar.progressBar).isShown }
            assertFalse(shows("Sign in to continue"))
        } finally {
            // Released in finally so that a failed assertion does not leave the server blocked.
            release.countDown()
        }
        waitUntil("the assessments, no spinner") {
            // find throws once the progress bar has left the layout, so runCatching turns its
            // absence into a true condition.
            !shows("Loading") && shows("All (2)") && runCatching { find<View>(Const.TextViewWithProgressBar.progressBar) }.isFailure
        }
    }

    @Test
    fun theInitialTasksReportAFailedLoad() {
        startSignedIn()
        server.reset() // the session's token is no longer taken
        // performInitialTasks hands back a Result, so the failed load shows as isFailure; running
        // it on IO keeps it off the main thread.
        assertTrue(runBlocking(Dispatchers.IO) { TaskManager.performInitialTasks() }.isFailure)
    }

    @Test
    fun aRecreatedActivityBuildsItsScreensAnew() {
        start()
        // A recreate before sign-in must still show the sign-in screen, and the later sign-in must
        // work on the new activity.
        controller.recreate()
        waitUntil("sign-in again") { shows("Sign in to continue") }
        signIn()
        waitUntil("the tabs") { shows("All (2)") }
        tap("Start a new assessment")
        waitUntil("the add screen") { shows("Add assessment") }
        tap(Const.AssessmentUIConsts.Add.datePickerId)
        waitUntil("the date picker") { dialog is DatePickerDialog }
        // Recreating with the picker open must not restore the picker or the add screen: the new
        // activity comes back on the tabs with no dialog.
        controller.recreate()
        waitUntil("the tabs again, no picker") { shows("All (2)") && dialog == null }
    }

    @Test
    fun tabsShowTheirScreensReselectPopsToRootAndBackAsksBeforeQuitting() {
        startSignedIn()
        tap(R.id.studentsFragment)
        waitUntil("the students") { shows("Sam Taylor") }
        tap("Sam Taylor")
        // Days: appears only in the student list rows, so its absence marks that a student's own
        // screen is open.
        waitUntil("Sam's assessments") { !shows("Days:") }
        // Tapping the already selected Students tab pops back to its list.
        tap(R.id.studentsFragment)
        waitUntil("the students again") { shows("Days:") }
        tap("Sam Taylor")
        waitUntil("Sam's assessments") { !shows("Days:") }
        activity.onBackPressed()
        waitUntil("the students after Back") { shows("Days:") }
        tap(R.id.settingsFragment)
        waitUntil("the settings") { shows("Change color Theme") }
        // Back on the Settings tab asks before quitting instead of leaving at once, and Ok
        // finishes the activity.
        activity.onBackPressed()
        waitUntil("the question") { shows("Are you really want to quit?") }
        tap("Ok")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logoutReturnsToSignInAndANewStartShowsSignIn() {
        startSignedIn()
        tap(R.id.settingsFragment)
        waitUntil("the settings") { shows("Logout") }
        tap("Logout")
        waitUntil("the confirmation") { shows("Do you really want to logout?") }
        tap("Ok")
        // Logout restarts MainActivity and finishes the current one; the following start must show
        // sign-in with its button, proving the saved session was cleared.
        assertEquals(ComponentName(activity, MainActivity::class.java), shadowOf(activity).nextStartedActivity.component)
        assertTrue(activity.isFinishing)
        start()
        assertTrue(shows("Sign in to continue"))
        assertTrue(find<View>(Const.LoginUIConsts.blueButtonId).isShown)
    }
}
