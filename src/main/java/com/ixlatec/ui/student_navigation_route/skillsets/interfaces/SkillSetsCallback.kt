/*
 * Joins the base details callback and both top-menu click callbacks into one skill sets interface.
 */
package com.ixlatec.ui.student_navigation_route.skillsets.interfaces

import com.ixlatec.ui.BaseDetailsCallback
import com.ixlatec.ui.LeftTopMenuElementClickCallback
import com.ixlatec.ui.RightTopMenuElementClickCallback

interface SkillSetsCallback: BaseDetailsCallback, RightTopMenuElementClickCallback, LeftTopMenuElementClickCallback
