/*
 * Builds the main screen in code: a constraint layout with a fragment container stacked above a
 * bottom navigation bar. createView makes the root layout, stores it, and then initNavigation adds
 * both children to it. The bar is also published through the companion property so other code can
 * reach it.
 */
package com.ixlatec.ui.main

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat

import com.ixlatec.Const
import com.ixlatec.R
import com.google.android.material.bottomnavigation.BottomNavigationView

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import java.lang.ref.WeakReference
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

class MainActivityUI : AnkoComponent<AppCompatActivity> {
    /**
     * Set at the start of createView's builder block; initNavigation reads it, so calling
     * initNavigation before createView would throw.
     */
    protected lateinit var constraintLayout: _ConstraintLayout

    companion object {
        /**
         * Kept in the companion so other code can reach the bar; each createView overwrites it, so
         * it refers to the most recently built view. Held weakly, so a finished activity can go.
         */
        private var bottomNavigationRef: WeakReference<BottomNavigationView>? = null
        var bottomNavigation: BottomNavigationView?
            get() = bottomNavigationRef?.get()
            set(value) { bottomNavigationRef = value?.let(::WeakReference) }
    }

    /**
     * Returns the root constraint layout; ui.run lets the Anko builders attach it to the activity
     * context.
     */
    override fun createView(ui: AnkoContext<AppCompatActivity>) = ui.run {
        constraintLayout {
            constraintLayout = this
            initNavigation()
        }
    }

    private fun initNavigation() {
        with(constraintLayout) {
            // Because its height is matchConstraint and its bottom is tied to the bar's top, the
            // container fills whatever height the bar leaves above it.
            frameLayout {
                id = Const.MainUIConsts.fragmentContainerId
            }.lparams {
                width = matchParent
                height = matchConstraint
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
                bottomToTop = Const.MainUIConsts.bottomNavigationMenuId
            }

            // The call goes to the file-level bottomNavigation builder; lparams hands back the bar
            // itself, which is what the companion property stores.
            bottomNavigation = bottomNavigation {
                id = Const.MainUIConsts.bottomNavigationMenuId
                inflateMenu(R.menu.bottom_navigation_bar)
                backgroundColor = ContextCompat.getColor(context, R.color.white)
            }.lparams(matchParent, wrapContent) {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                // Ties the bar to the container, so the two views constrain each other vertically;
                // wrapContent gives the bar its own height, and the container takes the rest.
                topToBottom = Const.MainUIConsts.fragmentContainerId
                bottomToBottom = PARENT_ID
            }
        }
    }
}

// Custom Anko builder for the BottomNavigationView widget
inline fun ViewManager.bottomNavigation(init: BottomNavigationView.() -> Unit = {}) = ankoView(::BottomNavigationView, 0, init)
