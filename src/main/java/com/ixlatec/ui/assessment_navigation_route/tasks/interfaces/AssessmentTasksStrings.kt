/*
 * Reuses the base details strings under an assessment tasks name.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks.interfaces

import com.ixlatec.ui.BaseDetailsStrings

interface AssessmentTasksStrings : BaseDetailsStrings
