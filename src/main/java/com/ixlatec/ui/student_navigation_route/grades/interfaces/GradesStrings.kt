/*
 * A strings type for grades that adds nothing to BaseDetailsStrings.
 */
package com.ixlatec.ui.student_navigation_route.grades.interfaces

import com.ixlatec.ui.BaseDetailsStrings

interface GradesStrings : BaseDetailsStrings
