package com.bravera.assessmentapp

import android.app.Dialog
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravera.assessmentapp.main.MainActivity
import com.bravera.assessmentapp.main.TaskManager
import com.ixlatec.Const
import com.ixlatec.ui.view.TitledTextView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubs.keystore.AndroidKeyStoreProvider
import stubs.server.AssessmentServer

/**
 * Drives the app from its start, MainActivity, against the stand-in assessment server, as a user
 * would: launches it, types, taps and reads the screen, letting the main looper and the app's
 * background work run in between.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    protected lateinit var server: AssessmentServer
    protected lateinit var controller: ActivityController<MainActivity>
    protected val activity: MainActivity get() = controller.get()
    private val crashes = mutableListOf<Throwable>()
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun startServer() {
        // The app's coroutines hand their crashes to this handler; on a device they end the app.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        server = AssessmentServer.start()
        AndroidKeyStoreProvider.install()
        // FileProvider keeps the folders of the first app it served; each test's app has its own.
        ReflectionHelpers.setStaticField(FileProvider::class.java, "sCache", HashMap<String, Any>())
    }

    @After
    fun stopServer() {
        settle()
        server.stop()
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        synchronized(crashes) { assertEquals(emptyList<Throwable>(), crashes) }
    }

    /** Runs the main looper (and its clock) while the app's background work goes on, until [done]. */
    protected fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what; screen: ${texts()}" }
            Thread.sleep(10)
        }
    }

    /** Waits until no load or sync task is running. */
    protected fun settle() = waitUntil("the tasks to end") { TaskManager.loadTask == null && TaskManager.syncTask == null }

    protected fun start(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the first screen") { texts().isNotEmpty() }
        return activity
    }

    protected fun signIn(login: String = AssessmentServer.USERNAME, password: String = AssessmentServer.PASSWORD) {
        find<TitledTextView>(Const.LoginUIConsts.loginId).inputFieldView.setText(login)
        find<EditText>(Const.LoginUIConsts.passwordId).setText(password)
        find<View>(Const.LoginUIConsts.blueButtonId).performClick()
    }

    /** Starts with no saved session, signs in and waits for the initial sync and load. */
    protected fun startSignedIn(): MainActivity {
        start()
        signIn()
        waitUntil("the tabs") { shows("All (") }
        settle()
        waitUntil("the assessments") { shows("All (${server.assessments.size})") }
        return activity
    }

    protected val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun roots(): List<View> = listOfNotNull(activity.window.decorView, dialog?.window?.decorView)

    /** The texts of the shown views, dialog included, in screen order. */
    protected fun texts(): List<String> = roots().flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    protected fun shows(text: String) = texts().any { it.contains(text) }

    @Suppress("UNCHECKED_CAST") // the hidden tabs hold views of the same ids
    protected fun <T : View> find(id: Int): T = roots().flatMap { views(it) }.first { it.id == id && it.isShown } as T

    protected fun views(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    /** Taps the shown view whose text is [text] (or the clickable view holding it). */
    protected fun tap(text: String) {
        val label = roots().flatMap { views(it) }.first { it.isShown && it is TextView && it.text.toString() == text }
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        waitUntil("the tap on $text") { true }
    }

    /**
     * Pulls the shown SwipeRefreshLayout [id] down from its top, as a finger would. The layout calls
     * its listener when its spinner animation ends on a drawn frame, which Robolectric never draws,
     * so that last step calls the listener it holds.
     */
    protected fun pullDown(id: Int) {
        val view = find<SwipeRefreshLayout>(id)
        listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to view.height / 2f,
            MotionEvent.ACTION_UP to view.height / 2f).forEach { (action, y) ->
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.width / 2f, y, 0))
        }
        check(view.isRefreshing) { "the pull was not taken" }
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(view)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil("the pull") { true }
    }

    protected fun tap(id: Int) {
        find<View>(id).performClick()
        waitUntil("the tap") { true }
    }
}
