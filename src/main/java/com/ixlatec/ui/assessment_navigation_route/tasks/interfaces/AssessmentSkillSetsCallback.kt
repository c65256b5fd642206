/*
 * Combines the base details callback and the left top menu click callback into one type.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks.interfaces

import com.ixlatec.ui.BaseDetailsCallback
import com.ixlatec.ui.LeftTopMenuElementClickCallback

interface AssessmentSkillSetsCallback : BaseDetailsCallback, LeftTopMenuElementClickCallback
