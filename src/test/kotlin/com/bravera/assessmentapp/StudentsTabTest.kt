package com.bravera.assessmentapp

import android.view.View
import android.widget.SearchView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlatec.Const
import com.ixlatec.ui.view.TitledTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The Students tab (issue 8), on a tall phone so that whole lists show. */
@Config(qualifiers = "w360dp-h1200dp")
class StudentsTabTest : AppTestBase() {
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
        server.edit { students.first { it.name == "Dana Kim" }.instructors += 7L }
        tap(Const.TopMenu.leftId)
        waitUntil("the reload") { names == listOf("Chris Lee", "Dana Kim", "Jo Patel", "Sam Taylor") }
        tap("Last name")
        assertEquals(listOf("Dana Kim", "Chris Lee", "Jo Patel", "Sam Taylor"), names)
        server.edit { students.first { it.name == "Jo Patel" }.qualifiedDays = 31 }
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(
            find<SwipeRefreshLayout>(Const.StudentUIConsts.swipeRefreshLayoutId), "mListener").onRefresh()
        waitUntil("the pull-down reload") { shows("Days: 31") }
        find<SearchView>(Const.FilterView.searchViewId).setQuery("TAY", false)
        waitUntil("the search") { names == listOf("Sam Taylor") }
        find<SearchView>(Const.FilterView.searchViewId).setQuery("", false)
        waitUntil("all students") { names.size == 4 }
        tap("Chris Lee")
        waitUntil("the message") { shows("No assessments for Chris Lee") }
        tap("Ok")
        tap("Sam Taylor")
        waitUntil("Sam's assessments") { shows("Go Online to Issue an Overall Grade") }
        assertTrue(shows("Dinghy Sailing Level 1"))
    }

    @Test
    fun addAStudent() {
        openStudents()
        tap("Add")
        val email = find<TitledTextView>(Const.AddStudentUIConsts.emailId).inputFieldView
        val code = find<TitledTextView>(Const.AddStudentUIConsts.logbookCodeId).inputFieldView
        val button = find<View>(Const.AddStudentUIConsts.roundedButtonId)
        assertFalse(button.isClickable)
        email.setText("dana@example")
        code.setText("LB1004")
        assertFalse(button.isClickable)
        email.setText("dana@example.com")
        assertTrue(button.isClickable)
        code.setText("")
        assertFalse(button.isClickable)
        code.setText("LB1004")
        tap(Const.AddStudentUIConsts.roundedButtonId)
        waitUntil("the list with Dana") { names == listOf("Chris Lee", "Dana Kim", "Jo Patel", "Sam Taylor") }
        assertTrue(7L in server.students.first { it.email == "dana@example.com" }.instructors)
        tap("Add")
        find<TitledTextView>(Const.AddStudentUIConsts.emailId).inputFieldView.setText("dana@example.com")
        find<TitledTextView>(Const.AddStudentUIConsts.logbookCodeId).inputFieldView.setText("LB1004")
        tap(Const.AddStudentUIConsts.roundedButtonId)
        waitUntil("the error") { shows("Dana Kim is already one of your students") }
    }
}
