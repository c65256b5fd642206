/*
 * Anko skeleton for a fragment screen: createView builds a root ConstraintLayout, then calls
 * setContent to add views and setLayout to position them, so layout code can assume every view
 * exists. The base content is a CustomToolbar whose image button forwards clicks to the callback.
 * The toolbar's child views are stored in lateinit fields that can be read only after createView.
 */
package com.ixlatec.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.ixlatec.ui.view.CustomToolbar
import com.ixlatec.ui.view.TextViewWithProgressBar

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.constraint.layout._ConstraintLayout
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.sdk25.coroutines.onClick

abstract class BaseUI<Callback: LeftTopMenuElementClickCallback>: AnkoComponent<Fragment> {

    protected lateinit var constraintLayout: _ConstraintLayout
    protected lateinit var toolbar: CustomToolbar
    protected lateinit var rightText: TextView
    protected lateinit var imageButton: ImageView
    protected lateinit var customTitle: TextViewWithProgressBar

    /**
     * View.NO_ID by default, so set this before createView to give the container an id.
     */
    var containerLayoutId = View.NO_ID

    abstract val callback: Callback

    //that will create ConstraintLayout and bind containerId to it
    final override fun createView(ui: AnkoContext<Fragment>): View {
        return ui.constraintLayout() {
            // Assigned first because setContent and setLayout reach the root through this field.
            constraintLayout = this
            id = containerLayoutId

            setContent()
            setLayout()
        }
    }

    open fun setContent() {
        setTopMenu()
    }

    abstract fun setLayout()

    private fun setTopMenu() {
        constraintLayout.apply {
            // Theme 0 applies no theme wrapper; the init block copies the toolbar's children into
            // this class's fields.
            ankoView({ CustomToolbar(it) }, theme = 0) {
                toolbar = this
                this@BaseUI.rightText = rightText
                this@BaseUI.imageButton = imageButton
                customTitle = title

                imageButton.onClick {
                    callback.onLeftTopMenuButtonClick()
                }
            }

            // Full width with a fixed 48dp height; no constraints are set here.
            toolbar.layoutParams = ConstraintLayout.LayoutParams(matchParent, dip(48f))
        }
    }
}
