/*
 * Exercises the Students tab end to end against the server held by AppTestBase. The tests cover
 * listing, sorting, searching, reloading and adding students, and they step down from a student to
 * their assessments, skill sets, microtask grades and PDF reports. openStudents and
 * openSamsDinghySkillSets first bring the app to a known screen. inRow, tapIn and colourIn reach a
 * view inside the list row whose text matches, and openedReport checks the started viewer intent
 * and the cached file. A server edit made mid-test shows only after a reload, which is how each
 * reload path is proven.
 */
package com.bravera.assessmentapp

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravera.assessmentapp.main.Utils
import com.example.assessment_android_data_layer.GradeProcessor.Type
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.room_test.UnixTime
import com.ixlatec.Const
import com.ixlatec.ui.view.TitledTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The Students tab, on a tall phone so that whole lists show. */
@Config(qualifiers = "w360dp-h1200dp")
class StudentsTabTest : AppTestBase() {
    /**
     * Keeps, in screen order, only the on-screen texts that equal a server student's name, so the
     * list order can be compared directly.
     */
    private val names get() = texts().filter { t -> server.students.any { it.name == t } }

    private fun openStudents() {
        startSignedIn()
        tap("Students")
        waitUntil("the students") { shows("Sam Taylor") }
    }

    @Test
    fun listSearchSortReloadAndOpen() {
        openStudents()
        assertEquals(listOf("Chris Lee", "Jo Patel", "Sam Taylor"), names)
        assertTrue(texts().containsAll(listOf("Days: 2", "Days: 30", "Days: 12")))
        // Dana Kim is not listed until the server adds 7 to her instructors, which the top-left
        // reload then picks up.
        server.edit { students.first { it.name == "Dana Kim" }.instructors += 7L }
        tap(Const.TopMenu.leftId)
        waitUntil("the reload") { names == listOf("Chris Lee", "Dana Kim", "Jo Patel", "Sam Taylor") }
        // The default order is alphabetical by first name; sorting by last name moves Kim ahead of
        // Lee, Patel and Taylor.
        tap("Last name")
        assertEquals(listOf("Dana Kim", "Chris Lee", "Jo Patel", "Sam Taylor"), names)
        server.edit { students.first { it.name == "Jo Patel" }.qualifiedDays = 31 }
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, in place of a pull-down gesture.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(
            find<SwipeRefreshLayout>(Const.StudentUIConsts.swipeRefreshLayoutId), "mListener").onRefresh()
        waitUntil("the pull-down reload") { shows("Days: 31") }
        // The search ignores case, so TAY matches only Taylor; passing false changes the text
        // without submitting it.
        find<SearchView>(Const.FilterView.searchViewId).setQuery("TAY", false)
        waitUntil("the search") { names == listOf("Sam Taylor") }
        find<SearchView>(Const.FilterView.searchViewId).setQuery("", false)
        waitUntil("all students") { names.size == 4 }
        // Chris Lee has no assessments, so tapping him shows a message instead of a list.
        tap("Chris Lee")
        waitUntil("the message") { shows("No assessments for Chris Lee") }
        tap("Ok")
        tap("Sam Taylor")
        waitUntil("Sam's assessments") { shows("Go Online to Issue an Overall Grade") }
        assertTrue(shows("Dinghy Sailing Level 1"))
    }

    @Test
    @Config(qualifiers = "w360dp-h300dp")
    fun reloadWithTheSearchRowScrolledAway() {
        startSignedIn()
        tap("Students")
        waitUntil("the students") { shows("Chris Lee") }
        find<RecyclerView>(Const.StudentUIConsts.recyclerViewId).scrollToPosition(4)
        // On the short screen, scrolling to position 4 pushes the Sort by row out of view; the
        // reload must still rebuild the list from there.
        waitUntil("the scroll") { shows("Sam Taylor") && !shows("Sort by") }
        tap(Const.TopMenu.leftId)
        settle()
        waitUntil("the reloaded list") { shows("Sam Taylor") }
    }

    private fun type(email: String, code: String) {
        find<TitledTextView>(Const.AddStudentUIConsts.emailId).inputFieldView.setText(email)
        find<TitledTextView>(Const.AddStudentUIConsts.logbookCodeId).inputFieldView.setText(code)
    }

    /**
     * The add button stays unclickable until both fields hold acceptable input.
     */
    private val canAdd get() = find<View>(Const.AddStudentUIConsts.roundedButtonId).isClickable

    @Test
    fun addAStudent() {
        openStudents()
        tap("Add")
        assertFalse(canAdd)
        // dana@example is refused as an e-mail, and an empty logbook code is refused even when the
        // e-mail is valid.
        type("dana@example", "LB1004")
        assertFalse(canAdd)
        type("dana@example.com", "")
        assertFalse(canAdd)
        type("dana@example.com", "LB1004")
        assertTrue(canAdd)
        tap(Const.AddStudentUIConsts.roundedButtonId)
        waitUntil("the list with Dana") { names == listOf("Chris Lee", "Dana Kim", "Jo Patel", "Sam Taylor") }
        // The added student is the server's existing Dana Kim, now linked to instructor 7.
        assertTrue(7L in server.students.first { it.email == "dana@example.com" }.instructors)
        // Adding her a second time must be refused with the server's message naming her.
        tap("Add")
        type("dana@example.com", "LB1004")
        tap(Const.AddStudentUIConsts.roundedButtonId)
        waitUntil("the error") { shows("Dana Kim is already one of your students") }
    }

    /** The view [id] in the list row that shows [row]. */
    private fun inRow(row: String, id: Int): View {
        // findViewsWithText collects every view whose text contains row, case-insensitively and
        // including hidden ones, so the first shown match is taken; its direct parent must hold
        // id, or the !! throws.
        val found = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, row, View.FIND_VIEWS_WITH_TEXT) }
        return (found.first { it.isShown }.parent as View).findViewById(id)!!
    }

    private fun tapIn(row: String, id: Int) = inRow(row, id).performClick()

    /**
     * Reads the solid fill colour of the view's GradientDrawable background; it throws if the
     * background is another drawable or has no colour set.
     */
    private fun colourIn(row: String, id: Int) = (inRow(row, id).background as GradientDrawable).color!!.defaultColor

    private fun openSamsDinghySkillSets() {
        openStudents()
        tap("Sam Taylor")
        waitUntil("Sam's assessments") { shows("Dinghy Sailing Level 1") }
        tap("Dinghy Sailing Level 1")
        waitUntil("the skill sets") { shows("Boat handling") }
    }

    /** The report the app opened: a PDF in the cache folder, shared through the FileProvider. */
    private fun openedReport() {
        // Peeking leaves the intent queued, so nextStartedActivity can take it on the next line.
        waitUntil("the report") { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "application/pdf", "com.bravera.assessmentapp"),
            listOf(intent.action, intent.type, intent.data!!.authority))
        // The URI's last path segment is looked up directly in cacheDir, and the file must begin
        // with the PDF header.
        assertEquals("%PDF", File(activity.cacheDir, intent.data!!.lastPathSegment!!).readText().take(4))
    }

    @Test
    fun aStudentsAssessmentsOverallGradePageAndReport() {
        openStudents()
        // Jo's assessment is found by server id 502 to get its local id, and an unsynced grade 205
        // for microtask 212 and student 1002 is stored against it; by the end of the test that
        // grade must have reached the server.
        val local = Utils.storages.assessments.items.first { it.serverId == 502L }
        runBlocking(Dispatchers.IO) { Utils.storages.grades.set(listOf(MicrotaskGradeDTO.toAdd(local.id, 212, 1002, 205))) }
        tap("Jo Patel")
        waitUntil("Jo's assessments") { shows("Powerboat Level 2") }
        assertTrue(texts().containsAll(listOf("Powerboat Level 2", "02/Jul/2024", "Dinghy Sailing Level 1", "01/Jun/2024")))
        tap("Go Online to Issue an Overall Grade")
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The overall-grade link is built from the server's base URL, Jo's e-mail with its @
        // encoded as %40, and her logbook code.
        assertEquals("${server.baseUrl}instructor/verify_student?studentemail=jo%40example.com&logbookcode=LB1002", page.dataString)
        tapIn("Powerboat Level 2", Const.RubricsUIConsts.Cell.downloadId)
        openedReport()
        assertTrue(server.grades.any { it.assessmentId == 502L && it.microtaskId == 212L && it.gradeId == 205L })
    }

    @Test
    fun anAssessmentNotYetOnTheServerSaysSo() {
        openStudents()
        // Made only locally, so it has no server id; rubric 200 is Powerboat Level 2 and student
        // 1001 is Sam.
        val made = AssessmentDTO.toAdd(UnixTime(1717243200), 200, 1, 7).mutate(studentIds = listOf(1001))
        runBlocking(Dispatchers.IO) { Utils.storages.assessments.add(listOf(made)) }
        tap("Sam Taylor")
        waitUntil("Sam's assessments") { shows("Powerboat Level 2") }
        // Both the row's download button and the skill-set screen's report button refuse it with
        // the same message.
        tapIn("Powerboat Level 2", Const.RubricsUIConsts.Cell.downloadId)
        waitUntil("the message") { shows("This assessment is not on the server yet.") }
        tap("Ok")
        tap("Powerboat Level 2")
        waitUntil("the skill sets") { shows("Launch and recovery") }
        tap(Const.TopMenu.rightButtonId)
        waitUntil("the message") { shows("This assessment is not on the server yet.") }
    }

    @Test
    fun aStudentsSkillSetsColouredByGradesReportAndAllGrades() {
        openSamsDinghySkillSets()
        assertTrue(texts().containsAll(listOf("Skill sets of Sam Taylor", "Dinghy Sailing Level 1", "Rigging", "2 microtasks", "3 microtasks")))
        // Rigging's grades are Good and Excellent and its line shows Good; Boat handling has
        // ungraded microtasks and shows Not assessed.
        assertEquals(Type.GOOD.color, colourIn("Rigging", Const.SkillSetUIConsts.Cell.gradeline))
        assertEquals(Type.NOT_ASSESSED.color, colourIn("Boat handling", Const.SkillSetUIConsts.Cell.gradeline))
        tap(Const.TopMenu.rightButtonId)
        openedReport()
        // The second right button opens all of Sam's grades in one list.
        tap(Const.TopMenu.secondRightButtonId)
        waitUntil("all of Sam's grades") { shows("Safety check") }
        assertTrue(texts().containsAll(listOf("Sam Taylor", "Rig the boat", "Competent", "Excellent")))
    }

    @Test
    fun aReportThatNoInstalledAppOpensShowsTheError() {
        // With checkActivities on, starting an intent that no installed activity handles throws,
        // so both report paths must catch this and show the error dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        openSamsDinghySkillSets()
        tap(Const.TopMenu.rightButtonId)
        waitUntil("the error") { shows("Error!") }
        tap("Ok")
        tap(Const.TopMenu.leftId)
        waitUntil("Sam's assessments") { shows("Dinghy Sailing Level 1") && !shows("Boat handling") }
        tapIn("Dinghy Sailing Level 1", Const.RubricsUIConsts.Cell.downloadId)
        waitUntil("the error") { shows("Error!") }
    }

    @Test
    fun aStudentsMicrotaskGradesOrderAndGrading() {
        openSamsDinghySkillSets()
        tap("Rigging")
        waitUntil("the Rigging grades") { shows("Rig the boat") }
        assertEquals(Type.GOOD.color, colourIn("Rig the boat", Const.GradeUIConsts.Cell.gradeContainerId))
        assertEquals(Type.EXCELLENT.color, colourIn("Safety check", Const.GradeUIConsts.Cell.gradeContainerId))
        tap(Const.TopMenu.leftId)
        tap("Boat handling")
        waitUntil("the Boat handling grades") { shows("Capsize recovery") }
        // All three Boat handling microtasks are ungraded.
        assertEquals(3, texts().count { it == "Not assessed" })
        assertEquals(Type.NOT_ASSESSED.color, colourIn("Tacking", Const.GradeUIConsts.Cell.gradeContainerId))
        tap(Const.TopMenu.leftId)
        tap(Const.TopMenu.secondRightButtonId)
        // The combined list's order flips with the top-right toggle: Safety check comes first
        // until it is tapped.
        val order = { texts().filter { it == "Rig the boat" || it == "Safety check" } }
        waitUntil("all of Sam's grades") { order() == listOf("Safety check", "Rig the boat") }
        tap(Const.TopMenu.rightId)
        waitUntil("the other order") { order() == listOf("Rig the boat", "Safety check") }
        tap("Rig the boat")
        waitUntil("the grading screen") { shows("Rigs mast, boom and sails unaided.") }
    }
}
