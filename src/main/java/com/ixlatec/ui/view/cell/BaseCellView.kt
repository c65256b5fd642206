/*
 * Base for list cells built with Anko: createView creates a constraint layout and stores it in
 * constraintLayout. It then calls the subclass's setContent followed by setLayout and returns the
 * built view. setLayout gives the cell full width with 8 dp side and top margins and picks a
 * rounded ripple background from isSelected. That flag must therefore be set before createView to
 * take effect.
 */
package com.ixlatec.ui.view.cell

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup
import com.ixlatec.Const.Colors.Companion.BLUE
import com.ixlatec.Const.Colors.Companion.RIPPLE_COLOR_STATE_LIST
import com.ixlatec.Const.Colors.Companion.WHITE
import com.ixlatec.Const.Layout.Companion.WEAK_SHADOW
import com.ixlatec.R
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

abstract class BaseCellView : AnkoComponent<ViewGroup> {

    /**
     * This is read only inside setLayout, so changing it afterwards does not repaint the
     * background by itself.
     */
    var isSelected = false
    lateinit var ui: AnkoContext<ViewGroup>
    lateinit var constraintLayout : _ConstraintLayout

    override fun createView(ui: AnkoContext<ViewGroup>): View =
        with(ui) {
            constraintLayout {
                // These are stored inside the builder so that the layout exists before setContent
                // adds children to it.
                this@BaseCellView.ui = ui
                this@BaseCellView.constraintLayout = this
            }
            setContent()
            setLayout()
            view
        }

    abstract fun setContent()

    open fun setLayout() {
        with(constraintLayout) {
            lparams(matchParent, wrapContent) {
                setMargins(dip(8f), dip(8f), dip(8f), dip(0))
                // Reads this cell's flag, not the layout view's own selection state
                if (this@BaseCellView.isSelected) isSelectedLayout() else isNotSelectedLayout()
                elevation = WEAK_SHADOW
            }
        }

    }

    open fun isSelectedLayout() {
        rippleDrawableBackgroud(BLUE)
    }

    open fun isNotSelectedLayout() {
        rippleDrawableBackgroud(WHITE)
    }

    fun rippleDrawableBackgroud(backgroundColor: Int) {
        with(constraintLayout) {
            background =
                RippleDrawable(
                    RIPPLE_COLOR_STATE_LIST,
                    GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(backgroundColor)
                        cornerRadius = dip(8f).toFloat()
                    },
                    context.getDrawable(R.drawable.custom_ripple)
                )
        }
    }
}
