/*
 * Describes a blue round add button as an Anko component. It is a 48dp square button centered
 * vertically in a constraint layout, with 8dp margins on every side.
 */
package com.ixlatec.ui.view

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID

import com.ixlatec.Const
import com.ixlatec.R

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip

class BlueExtraRoundedButton : AnkoComponent<ViewGroup> {

    override fun createView(ui: AnkoContext<ViewGroup>): ConstraintLayout {
        return with(ui) {
            constraintLayout {
                roundedButton(Const.Colors.BLUE) {
                    id = Const.BaseDetails.blueButtonId
                    background = GradientDrawable().apply {
                        // A 48dp corner radius on a 48dp square rounds the corners fully into a
                        // circle.
                        cornerRadius = dip(48f).toFloat()
                        setColor(Const.Colors.BLUE)
                    }
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, R.drawable.add)
                    // The add icon sits at the bottom, and the 12dp bottom padding lifts it away
                    // from the edge.
                    setPadding(0, 0, 0, dip(12f))
                }.lparams(dip(48f), dip(48f)) {
                    setMargins(dip(8f), dip(8f), dip(8f), dip(8f))
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                }
            }
        }
    }

}
