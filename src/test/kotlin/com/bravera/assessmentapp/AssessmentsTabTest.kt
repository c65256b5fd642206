/*
 * End-to-end tests of the assessments list and its screens, each starting from a signed-in app
 * over the seeded server. Tests change server data through server.edit, act through the base
 * class's tap, pull and wait helpers plus the date, search and row helpers here, then poll both
 * the screen and the server's lists, as the server's copy can arrive after the screen has changed.
 * Dates go through day, so a timestamp in seconds can be compared with the dd/MMM/yyyy text the
 * rows show.
 */
package com.bravera.assessmentapp

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.RadioButton
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravera.assessmentapp.main.Utils
import com.ixlatec.Const
import com.ixlatec.Const.AssessmentUIConsts
import com.ixlatec.ui.view.TitledTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Assessment
import stubs.server.Student

/** The Assessments tab: list, create, edit, delete, pick students, overview, sync. */
class AssessmentsTabTest : AppTestBase() {
    /**
     * Current Unix time in seconds, read anew on each use; the server's assessment dates are in
     * seconds too.
     */
    private val now get() = System.currentTimeMillis() / 1000

    /**
     * Formats in the default locale and time zone; for example 1717675200 gives 06/Jun/2024, the
     * text the edit test looks for.
     */
    private fun day(seconds: Long) = SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault()).format(Date(seconds * 1000))

    /** The list row (RecyclerView child) that shows [text]. */
    private fun row(text: String): View = views(activity.window.decorView)
        .first { it.isShown && it is TextView && it.text.toString() == text }
        .let { label -> generateSequence(label) { it.parent as? View }.first { it.parent is RecyclerView } }

    /**
     * month0 is zero-based, as DatePicker takes it, so pickDate(2024, 2, 15) shows 15/Mar/2024;
     * the dialog is confirmed with its positive button and the wait ends once no dialog is
     * showing.
     */
    private fun pickDate(year: Int, month0: Int, day: Int) {
        tap(AssessmentUIConsts.Add.datePickerId)
        waitUntil("the date picker") { dialog is DatePickerDialog }
        (dialog as DatePickerDialog).apply { updateDate(year, month0, day) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the picked date") { dialog == null }
    }

    /**
     * Passes false for submit, so only the view's text-change filtering runs.
     */
    private fun search(query: String) = find<SearchView>(Const.FilterView.searchViewId).setQuery(query, false)

    /**
     * Returns the text just before the first one starting with Days: in screen order, taken as the
     * top row's name; for [..., Amy Zane, Days: 3] it gives Amy Zane.
     */
    private fun firstStudent() = texts().first { it.startsWith("Days: ") }.let { texts()[texts().indexOf(it) - 1] }

    @Test
    fun listShowsRowsTogglesThisMonthAndReloads() {
        startSignedIn()
        assertTrue(texts().containsAll(listOf("Dinghy Sailing Level 1", "01/Jun/2024", "2 students", "Powerboat Level 2", "02/Jul/2024", "1 students")))
        // Dated now, so it is the only assessment in the current month; the list shows it only
        // after the reload below.
        server.edit { assessments += Assessment(600, now, now, listOf(1003), 1, 100, 7) }
        tap(Const.TopMenu.leftId)
        waitUntil("the reloaded list") { shows("All (3)") }
        // The filter label toggles between All and This month and carries the matching count.
        tap("All (3)")
        waitUntil("this month") { shows("This month (1)") }
        assertFalse(shows("01/Jun/2024"))
        tap("This month (1)")
        waitUntil("all") { shows("All (3)") }
        // Removed on the server only, so the count drops back to two purely through the pull to
        // refresh.
        server.edit { assessments.removeAll { it.id == 600L } }
        pullDown(AssessmentUIConsts.swipeRefreshLayoutId)
        waitUntil("the pulled list") { shows("All (2)") }
    }

    @Test
    fun createPicksDateAndRubricThenStudentsThenShowsTheOverview() {
        startSignedIn()
        tap("Start a new assessment")
        waitUntil("the add screen") { shows("Add assessment") }
        pickDate(2024, 2, 15)
        assertTrue(shows("15/Mar/2024"))
        tap("Powerboat Level 2")
        tap("Next")
        waitUntil("pick students") { shows("+ Add students") }
        tap("Chris Lee")
        tap("Next")
        waitUntil("the overview") { shows("Launch and recovery") && shows("Chris Lee") }
        // 1003 is Chris Lee, the only student picked above.
        waitUntil("the server's copy") { server.assessments.any { it.rubricsId == 200L && it.students == listOf(1003L) && day(it.date) == "15/Mar/2024" } }
    }

    @Test
    fun editShowsTheAssessmentAndSavesTheChange() {
        // Added before sign-in so the first sync brings it in; 1717675200 shows as 06/Jun/2024.
        server.edit { assessments += Assessment(600, 1717675200, now, listOf(1001), 1, 100, 7) }
        startSignedIn()
        row("06/Jun/2024").findViewById<View>(AssessmentUIConsts.Cell.editId)!!.performClick()
        waitUntil("the edit screen") { shows("Edit assessment") && shows("06/Jun/2024") }
        assertTrue(radio("Dinghy Sailing Level 1").isChecked)
        tap("Powerboat Level 2")
        // Month 6 is July, so the row and the server both read 20/Jul/2024.
        pickDate(2024, 6, 20)
        tap("Next")
        waitUntil("the list") { shows("20/Jul/2024") && !shows("06/Jun/2024") }
        waitUntil("the server's copy") { server.assessments.first { it.id == 600L }.let { it.rubricsId == 200L && day(it.date) == "20/Jul/2024" } }
    }

    @Test
    fun editKeepsTheRubricOnceTheAssessmentHasGrades() {
        startSignedIn()
        row("02/Jul/2024").findViewById<View>(AssessmentUIConsts.Cell.editId)!!.performClick()
        waitUntil("the edit screen") { shows("Edit assessment") && shows("02/Jul/2024") }
        // The tap is ignored: the radio stays on Powerboat Level 2 because this assessment already
        // has grades.
        tap("Dinghy Sailing Level 1")
        assertFalse(radio("Dinghy Sailing Level 1").isChecked)
        assertTrue(radio("Powerboat Level 2").isChecked)
    }

    @Test
    fun deleteAsksThenRemovesTheRowOnTheServerTooOrShowsTheError() {
        startSignedIn()
        row("Powerboat Level 2").findViewById<View>(AssessmentUIConsts.Cell.deleteId)!!.performClick()
        assertTrue(shows("Do you really want to remove assessment Powerboat Level 2 of 02/Jul/2024?"))
        tap("Ok")
        waitUntil("the row to go") { !shows("Powerboat Level 2") && shows("All (1)") }
        assertTrue(server.assessments.none { it.id == 502L })
        // The row stays in the app but is gone from the server, so the app's delete comes back
        // with the server's Unknown assessment error.
        server.edit { assessments.removeAll { it.id == 501L } }
        row("Dinghy Sailing Level 1").findViewById<View>(AssessmentUIConsts.Cell.deleteId)!!.performClick()
        tap("Ok")
        waitUntil("the error") { shows("Error!") }
        assertTrue(shows("Unknown assessment 501"))
    }

    @Test
    fun pickStudentsSearchesSortsSelectsRefreshesAddsAndSaves() {
        startSignedIn()
        tap("Dinghy Sailing Level 1")
        waitUntil("the overview") { shows("Rigging") }
        tap(Const.BaseDetails.blueButtonId)
        waitUntil("pick students") { shows("+ Add students") }
        // Added on the server only; it shows once the pull below refreshes the list, first under
        // the default first-name order.
        server.edit { students += Student(1005, "Amy Zane", "amy@example.com", "LB1005", "Crew", "Level 1", "", 1, mutableSetOf(7)) }
        pullDown(Const.StudentUIConsts.swipeRefreshLayoutId)
        waitUntil("the refreshed list") { firstStudent() == "Amy Zane" }
        tap("Last name")
        waitUntil("sorted by last name") { firstStudent() == "Chris Lee" }
        tap("First name")
        waitUntil("sorted by first name") { firstStudent() == "Amy Zane" }
        // An upper-case query still finds Sam Taylor, so matching ignores case and covers last
        // names.
        search("TAYLOR")
        waitUntil("the search") { firstStudent() == "Sam Taylor" && !shows("Amy Zane") }
        // Taps toggle selection: Sam Taylor, already on the assessment, is dropped and Chris Lee
        // is added, giving the server's final set of 1002 and 1003.
        tap("Sam Taylor")
        search("chris l")
        waitUntil("the search") { firstStudent() == "Chris Lee" }
        tap("Chris Lee")
        tap("+ Add students")
        waitUntil("add student") { shows("Logbook code") }
        // The added row comes back as Dana Kim; it is listed but not selected, since the saved set
        // holds only two students.
        find<TitledTextView>(Const.AddStudentUIConsts.emailId).inputFieldView.setText("dana@example.com")
        find<TitledTextView>(Const.AddStudentUIConsts.logbookCodeId).inputFieldView.setText("LB1004")
        tap(Const.AddStudentUIConsts.roundedButtonId)
        waitUntil("pick students") { shows("+ Add students") }
        search("dana")
        waitUntil("the added student") { firstStudent() == "Dana Kim" }
        tap("Next")
        waitUntil("the overview") { shows("Rigging") && shows("Chris Lee") && !shows("Sam Taylor") }
        waitUntil("the server's copy") { server.assessments.first { it.id == 501L }.students.toSet() == setOf(1002L, 1003L) }
    }

    @Test
    fun overviewOpensAStudentsSkillSetsAndTheGradingScreen() {
        startSignedIn()
        tap("Dinghy Sailing Level 1")
        waitUntil("the overview") { shows("Sam Taylor") && shows("Boat handling") }
        tap("Sam Taylor")
        waitUntil("the student's skill sets") { shows("Skill sets of Sam Taylor") && shows("Rigging") }
        activity.onBackPressed()
        waitUntil("the overview") { shows("Jo Patel") }
        tap("Rigging")
        waitUntil("the grading screen") { shows("Rig the boat") }
    }

    @Test
    fun syncSendsLocalChangesAtStartOnNetworkBackAndOnTheTab() {
        startSignedIn()
        // Robolectric's shadow of ConnectivityManager lets the test set the active network; the
        // original one is kept to restore it.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        val network = manager.activeNetworkInfo
        // Down sets no active network; either way the app is told through the connectivity-change
        // broadcast.
        fun networkChange(up: Boolean) {
            connectivity.setActiveNetworkInfo(network.takeIf { up })
            activity.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        }
        // Leaves the pick-students screen with Back, which still keeps the new assessment locally,
        // so the list shows count rows while the server, with no network, stays one behind.
        fun createOffline(count: Int) {
            networkChange(false)
            tap("Start a new assessment")
            waitUntil("the add screen") { shows("Add assessment") }
            tap("Next")
            waitUntil("pick students") { shows("+ Add students") }
            activity.onBackPressed()
            waitUntil("the list") { shows("All ($count)") }
            settle()
            assertEquals(count - 1, server.assessments.size)
        }
        createOffline(3)
        networkChange(true)
        waitUntil("the sync on network back") { server.assessments.size == 3 }
        createOffline(4)
        // Restored without a broadcast, so only the tab switch below can start this sync.
        connectivity.setActiveNetworkInfo(network)
        tap("Students")
        tap("Assessments")
        waitUntil("the sync on the tab") { server.assessments.size == 4 }
        createOffline(5)
        // A fresh activity for the same app, which must send the fifth assessment on its own
        // start.
        controller.pause().stop().destroy()
        start()
        waitUntil("the sync at start") { server.assessments.size == 5 }
        settle()
        // Every local assessment ends with a server id and marked synced.
        assertTrue(Utils.storages.assessments.items.all { it.serverId != null && it.isSynced })
    }

    /**
     * The radio button in the rubric's row on the add and edit screens.
     */
    private fun radio(rubric: String) = row(rubric).findViewById<RadioButton>(Const.RubricsUIConsts.Cell.radioButtonId)!!
}
