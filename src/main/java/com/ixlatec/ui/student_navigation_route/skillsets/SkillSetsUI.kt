/*
 * Sets up the skill sets details screen on top of BaseDetailsUI. After the parent top menu is laid
 * out, it hides the right text and shows two image buttons, using the download and show_grades
 * drawables. A click listener on rightText goes to onRightTopMenuButtonClick, and it is set each
 * time layoutRecyclerView runs.
 */
package com.ixlatec.ui.student_navigation_route.skillsets

import android.view.View
import com.ixlatec.R
import com.ixlatec.ui.BaseDetailsUI
import com.ixlatec.ui.student_navigation_route.skillsets.interfaces.SkillSetsCallback
import org.jetbrains.anko.sdk25.coroutines.onClick

class SkillSetsUI(override val callback: SkillSetsCallback) : BaseDetailsUI<SkillSetsCallback>() {

    override fun layoutRecyclerView() {
        super.layoutRecyclerView()
        bindRightTopMenuElementCallback()
    }

    private fun bindRightTopMenuElementCallback() {
        rightText.onClick { callback.onRightTopMenuButtonClick() }
    }

    override fun layoutTopMenu() {
        super.layoutTopMenu()
        toolbar.apply {
            rightText.visibility = View.GONE
            rightButton.visibility = View.VISIBLE
            rightButton.setImageResource(R.drawable.download)
            secondRightButton.visibility = View.VISIBLE
            secondRightButton.setImageResource(R.drawable.show_grades)
        }
    }
}
