/*
 * Joins the base details callback and both top-menu click callbacks into one interface, adding no
 * members.
 */
package com.ixlatec.ui.student_navigation_route.grades.interfaces

import com.ixlatec.ui.BaseDetailsCallback
import com.ixlatec.ui.LeftTopMenuElementClickCallback
import com.ixlatec.ui.RightTopMenuElementClickCallback

interface GradesCallback: BaseDetailsCallback, LeftTopMenuElementClickCallback, RightTopMenuElementClickCallback
