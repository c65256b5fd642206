/*
 * Builds the assessment skill-set details screen from the base details layout and adds a
 * horizontal list inside the title container. The base method runs first, so the title view exists
 * before the new list is placed below it.
 */
package com.ixlatec.ui.assessment_navigation_route.tasks

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixlatec.Const
import com.ixlatec.ui.BaseDetailsUI
import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.AssessmentSkillSetsCallback

import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.wrapContent

class AssessmentSkillSetsUI(
        override val callback: AssessmentSkillSetsCallback
) : BaseDetailsUI<AssessmentSkillSetsCallback>() {
    override fun layoutTitleContainerElements() {
        super.layoutTitleContainerElements()
        titleContainer.recyclerView {
            id = Const.AssessmentSkillSets.topRecyclerView
            // Horizontal and not reversed, so items run left to right.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            clipToPadding = false
            padding = 0
            // Below the title, across the container.
            layoutParams = ConstraintLayout.LayoutParams(matchParent, wrapContent).apply {
                // Anchors the list under the base title view, which needs that id.
                topToBottom = Const.BaseDetails.recyclerTitle
                // Resolves the constraint fields set above before the params are attached.
                validate()
            }
        }
    }

    /**
     * Only delegates, so the main list keeps its base layout.
     */
    override fun layoutRecyclerView() {
        super.layoutRecyclerView()
    }
}
