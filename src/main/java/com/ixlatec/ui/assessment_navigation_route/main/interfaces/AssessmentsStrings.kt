package com.ixlatec.ui.assessment_navigation_route.main.interfaces

import com.ixlatec.ui.BaseStrings

/**
 * Use this callback for UI to receive strings from application
 */
interface AssessmentsStrings : BaseStrings {

    /**
     * The application supplies this text; the UI module holds no copy of its own.
     */
    val blueButtonText: String
}
