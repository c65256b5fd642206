/*
 * Describes a rubric for display by its name and its skillset count, already given as text.
 */
package com.ixlatec.ui.assessment_navigation_route.add.interfaces

import com.ixlatec.ui.BaseDetailsDisplay

interface RubricsDisplay : BaseDetailsDisplay {
    val name: String
    val skillsetsCount: String
}
