package com.bravera.assessmentapp

import org.junit.Assert.assertTrue
import org.junit.Test

/** The start, sign-in and the tabs (issue 5). */
class StartTest : AppTestBase() {
    @Test
    fun signInShowsTheTabsWithTheServersAssessments() {
        start()
        assertTrue(shows("Sign in to continue"))
        startSignedIn()
        assertTrue(texts().containsAll(listOf("Dinghy Sailing Level 1", "01/Jun/2024", "2 students", "Assessments", "Students", "Settings")))
    }
}
