// Stands in for Anko's ConstraintLayout builders (org.jetbrains.anko.constraint.layout, Anko
// library; no registry serves it): _ConstraintLayout is the real ConstraintLayout, and its lparams
// build validated ConstraintLayout.LayoutParams.
package org.jetbrains.anko.constraint.layout

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                                    init: ConstraintLayout.LayoutParams.() -> Unit): T {
        layoutParams = ConstraintLayout.LayoutParams(width, height).apply { init(); validate() }
        return this
    }
}

val ConstraintLayout.matchConstraint: Int
    get() = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT

inline fun ViewManager.constraintLayout(init: _ConstraintLayout.() -> Unit): _ConstraintLayout =
    ankoView(::_ConstraintLayout, 0, init)

inline fun ViewManager.guideline(init: Guideline.() -> Unit): Guideline = ankoView(::Guideline, 0, init)
