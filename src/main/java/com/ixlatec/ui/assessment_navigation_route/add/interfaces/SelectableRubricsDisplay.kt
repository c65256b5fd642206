/*
 * Adds a mutable selection flag to a rubric display so a list can mark which rubrics are chosen.
 */
package com.ixlatec.ui.assessment_navigation_route.add.interfaces

interface SelectableRubricsDisplay : RubricsDisplay {
    var isSelected: Boolean
}
