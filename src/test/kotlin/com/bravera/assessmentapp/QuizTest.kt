/*
 * Tests of the grading screen: tiles per student coloured by grade, a list-dialog pick that
 * recolours a tile, swipes over the microtask text that move between microtasks with wrap-around,
 * a chip row marking the current one, and server or storage changes reaching the screen. Helpers
 * read colours from each view's GradientDrawable background and drive gestures as raw
 * MotionEvents, and grades are checked on the server after a sync.
 */
package com.bravera.assessmentapp

import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravera.assessmentapp.main.MainActivity
import com.bravera.assessmentapp.display.VMMicrotask
import com.bravera.assessmentapp.main.Utils
import com.example.assessment_android_data_layer.GradeProcessor.Type
import com.ixlatec.Const
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.Assessment
import stubs.server.Grade
import stubs.server.Microtask
import stubs.server.MicrotaskGrade

/** Grading the students of an assessment microtask by microtask. */
class QuizTest : AppTestBase() {
    private val quiz = Const.AssessmentUIConsts.Quiz

    private fun openGrading(skillSet: String, text: String) {
        tap("Dinghy Sailing Level 1")
        waitUntil("the overview") { shows(skillSet) }
        tap(skillSet)
        waitUntil("the grading screen") { shows(text) }
    }

    /**
     * Only attached children, that is the rows the RecyclerView has laid out.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    /** The colour of the student's tile. */
    private fun tile(name: String): Int = find<RecyclerView>(quiz.studentsRecyclerViewId).rows()
        .first { it.findViewById<TextView>(Const.StudentUIConsts.Cell.studentNameId)!!.text == name }
        .let { (it.background as GradientDrawable).color!!.defaultColor }

    /**
     * The grade list shows as an AlertDialog; the item is found by its label rather than by
     * position.
     */
    private fun pick(grade: String) {
        val sheet = shadowOf(dialog as AlertDialog)
        sheet.clickOnItem(sheet.items.indexOfFirst { it == grade })
        waitUntil("the pick") { true }
    }

    /** A fling over the microtask text, the finger moving right or left. */
    private fun swipe(fingerRight: Boolean) {
        val text = find<View>(quiz.microtaskTextScrollViewId)
        // From x 20 to 300 for a finger moving right, reversed for left, at a fixed height of 50;
        // the middle move lands at 160.
        val (from, to) = if (fingerRight) 20f to 300f else 300f to 20f
        // Events are 50 ms apart from the current uptime, so DOWN, MOVE and UP span 100 ms.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_UP to to)
            .forEachIndexed { i, (action, x) -> text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * i, action, x, 50f, 0)) }
        waitUntil("the swipe") { true }
    }

    @Test
    fun gradeStudentsOnAMicrotask_tilesRecolourAndTheGradesReachTheServer() {
        startSignedIn()
        openGrading("Rigging", "Rigs mast, boom and sails unaided.")
        assertTrue(texts().containsAll(listOf("Rig the boat", "Safety check", "Sam Taylor", "Jo Patel")))
        // Seeded grades: Sam Taylor already has one that colours as GOOD on this microtask, Jo
        // Patel none.
        assertEquals(Type.GOOD.color, tile("Sam Taylor"))
        assertEquals(Type.NOT_ASSESSED.color, tile("Jo Patel"))

        tap("Sam Taylor")
        assertTrue(texts().containsAll(listOf("Current student: Sam Taylor", "Current grade: Competent", "Not yet", "Excellent")))
        // Rebinding after the selection must keep Sam's colour: choosing a student alone leaves
        // the tile as it was.
        find<RecyclerView>(quiz.studentsRecyclerViewId).adapter!!.notifyDataSetChanged() // tiles rebound, as a scroll does
        waitUntil("the tiles rebound") { tile("Sam Taylor") == Type.GOOD.color }
        pick("Not yet")
        waitUntil("Sam's tile recoloured") { tile("Sam Taylor") == Type.BAD.color }
        tap("Jo Patel")
        assertTrue(texts().containsAll(listOf("Current student: Jo Patel", "Not assessed")))
        pick("Developing")
        waitUntil("Jo's tile recoloured") { tile("Jo Patel") == Type.MEDIUM.color }

        // A finger moving left goes to the next microtask, where the seeded grades differ.
        swipe(fingerRight = false)
        waitUntil("the next microtask") { shows("Checks buoyancy aid") }
        assertEquals(Type.EXCELLENT.color, tile("Sam Taylor"))
        assertEquals(Type.NOT_ASSESSED.color, tile("Jo Patel"))
        tap(quiz.criticalIconId)
        assertTrue(shows("critical knowledge microtask"))

        dialog!!.dismiss()
        waitUntil("the icon enabled again") { find<View>(quiz.criticalIconId).isEnabled }
        tap("Assessments") // back to the tab's root, which syncs
        waitUntil("the grades on the server") {
            // Maps each student id to the grade id stored for microtask 111 of assessment 501; the
            // wait ends once both picks are there.
            server.grades.filter { it.assessmentId == 501L && it.microtaskId == 111L }
                .associate { it.studentId to it.gradeId } == mapOf(1001L to 102L, 1002L to 103L)
        }
    }

    @Test
    fun swipesWrapRoundTheMicrotasks_theCurrentChipIsMarkedAndScrolledTo() {
        startSignedIn()
        openGrading("Boat handling", "Tacks smoothly")
        val chips = find<RecyclerView>(quiz.topRecyclerViewId)
        // Swiping back from the first microtask wraps round to the last, the third chip at
        // position 2, which the chip row must scroll fully into view.
        swipe(fingerRight = true)
        waitUntil("the last microtask") { shows("Rights the boat") }
        waitUntil("its chip in view") { (chips.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == 2 }
        swipe(fingerRight = false)
        waitUntil("the first microtask") { shows("Tacks smoothly") }
        swipe(fingerRight = false)
        waitUntil("the second microtask") { shows("Gybes under control") }
        // A chip is marked when its background has a stroke; only the current one, Gybing, may
        // have it.
        val marked = chips.rows().filter { shadowOf(it.background as GradientDrawable).strokeWidth > 0 }
        assertEquals(listOf("Gybing"), marked.map { it.findViewById<TextView>(Const.MicrotaskUIConsts.Cell.microtaskNameId)!!.text })
    }

    @Test
    fun tilesShowThisAssessmentsGradeElseTheLatestElseNotAssessed_colouredByScoreInTheInstructorsColours() {
        server.edit {
            // Reverses the rubric's grades and adds grade 106, so the colour cannot follow list
            // position.
            rubrics.first { it.id == 100L }.grades.apply { reverse(); add(Grade(106, 30, "Good enough", true)) }
            assessments.first { it.id == 501L }.students = listOf(1001, 1002, 1003)
            assessments += listOf(503L, 504L).map { Assessment(it, 1716000000, 1716000000, listOf(1001, 1002), 1, 100, 7) }
            // Sam has a grade on assessment 501 itself; Jo's latest grade elsewhere is 913, an
            // hour after 912 by its timestamp, so Jo's tile follows grade 106; Chris has none
            // anywhere.
            grades += MicrotaskGrade(911, 503, 1001, 111, 102, 1718003600)
            grades += MicrotaskGrade(912, 503, 1002, 111, 102, 1718003600)
            grades += MicrotaskGrade(913, 504, 1002, 111, 106, 1718007200)
        }
        startSignedIn()
        openGrading("Rigging", "Rigs mast")
        assertEquals(Type.GOOD.color, tile("Sam Taylor"))
        assertEquals(Type.GOOD.color, tile("Jo Patel"))
        assertEquals(Type.NOT_ASSESSED.color, tile("Chris Lee"))

        // Changing the instructor's colour for the GOOD title recolours every tile of that kind,
        // both the current-assessment one and the latest-grade one.
        runBlocking(Dispatchers.IO) { Utils.storages.instructors.change(mapOf(Type.GOOD.title to 0x123456)) }
        waitUntil("the instructor's colour") { tile("Sam Taylor") == 0x123456 && tile("Jo Patel") == 0x123456 }
    }

    @Test
    fun aMicrotaskThatARefreshAddsCanBeOpened() {
        startSignedIn()
        openGrading("Rigging", "Rigs mast")
        // Runs a refresh on the IO dispatcher, blocking, then lets the main looper run once.
        val refresh = { runBlocking(Dispatchers.IO) { Utils.storages.assessments.refresh() }; waitUntil("the refresh") { true } }
        refresh()
        server.edit {
            // Adds microtask 113 to skill 110 of rubric 100 and raises the rubric's updated value
            // by one.
            rubrics.first { it.id == 100L }.apply { updated += 1 }.skills.first { it.id == 110L }
                .tests += Microtask(113, "Reef the sail", "Reefs the mainsail afloat.", 0, 1, true)
        }
        runBlocking(Dispatchers.IO) { Utils.storages.rubrics.reload() }
        refresh()
        refresh()
        // Three chips once the new microtask is in the open screen's list.
        waitUntil("the new chip") { find<RecyclerView>(quiz.topRecyclerViewId).adapter!!.itemCount == 3 }
        swipe(fingerRight = true) // round to the last one
        waitUntil("the new microtask") { shows("Reefs the mainsail afloat.") }
    }

    @Test
    fun microtasksEqualAsTheScreenComparesThemHashAlikeAndKeepTheirContent() {
        // mutate gives a copy marked current; it must keep the content and stay equal, hash
        // included, to the unmarked one.
        val tie = VMMicrotask(1, "Knots", 0, false, "Tie", false)
        val current = tie.mutate(isCurrent = true)
        assertEquals("Tie", current.content)
        assertTrue(current in hashSetOf(tie))
    }

    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    fun theTabletLayoutOpens() {
        startSignedIn()
        openGrading("Rigging", "Rigs mast")
        // Run with a smallest width of 600dp, so the app takes its tablet layout.
        assertTrue(MainActivity.isTablet && shows("Safety check") && shows("Jo Patel"))
    }
}
