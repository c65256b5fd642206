/*
 * Builds an empty frame layout for a fragment that fills its parent, with the default background
 * colour and the assessments container id from Const, so the view can be looked up by that id.
 */
package com.ixlatec.ui.empty

import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.ixlatec.Const

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent

class EmptyAssessmentsUI : AnkoComponent<Fragment> {
    override fun createView(ui: AnkoContext<Fragment>): FrameLayout = with(ui) {
        frameLayout {
            id = Const.EmptyUI.assessmentsContainerId
            backgroundColor = Const.Colors.DEFAULT_BACKGROUND
            layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
        }
    }
}
