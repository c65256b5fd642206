/*
 * Abstract holder type for assessment student rows; it adds no members to BaseDetailsHolder.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks

import android.view.View

import com.ixlatec.ui.BaseDetailsHolder

abstract class AssessmentTasksStudentsListHolder(itemView: View) : BaseDetailsHolder(itemView)
