/*
 * Defines the callbacks an assessment quiz screen takes: base details and left-top menu events,
 * plus an icon click and swipe actions.
 */
package com.ixlatec.ui.assessment_navigation_route.quiz.interfaces

import com.ixlatec.ui.BaseDetailsCallback
import com.ixlatec.ui.LeftTopMenuElementClickCallback
import com.ixlatec.ui.SwipeActions

interface AssessmentQuizBaseCallback : BaseDetailsCallback, LeftTopMenuElementClickCallback {
    fun onIconClick()

    val swipeActions: SwipeActions
}
