/*
 * Builds an empty frame layout for a fragment that fills its parent with the default background
 * colour; unlike the other empty layouts, it sets no view id.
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

class EmptyUI : AnkoComponent<Fragment> {
    override fun createView(ui: AnkoContext<Fragment>): FrameLayout = with(ui) {
        frameLayout {
            backgroundColor = Const.Colors.DEFAULT_BACKGROUND
            layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
        }
    }
}
