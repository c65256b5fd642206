/*
 * Holds fixed labels for the rubrics screen. title and recyclerTitle are always empty, and
 * blueButtonText is a var on a singleton, so any change to it is shared by every user.
 */
package com.bravera.assessmentapp.fragments.student_navigation_route.assessments

import com.ixlatec.ui.student_navigation_route.assessments.interfaces.StudentRubricsStrings

object StudentsRubricsStringsImpl: StudentRubricsStrings {

    override val title: String
        get() = ""

    override var blueButtonText: String = "Go Online to Issue an Overall Grade"

    override val recyclerTitle: String
        get() = ""

}
