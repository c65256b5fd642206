package com.bravera.assessmentapp.fragments

import android.widget.TextView
import com.ixlatec.Const
import com.ixlatec.ui.BaseDetailsStrings
import com.ixlatec.ui.BaseDetailsUI
import com.ixlatec.ui.view.TextViewWithProgressBar
import com.bravera.assessmentapp.view_models.base.VMBase

abstract class BaseDetailsFragment<Callback : VMBase, Strings : BaseDetailsStrings>(strings: Strings) :
    BaseFragment<Callback, BaseDetailsUI<*>, Strings>(strings) {
    override fun setLabelsTexty(newValue: Strings) {
        super.setLabelsTexty(newValue)
        // Both lookups go through the nullable view, so nothing happens before the view exists or
        // when an id is absent.
        view?.findViewById<TextViewWithProgressBar?>(Const.TopMenu.titleId)?.titleTextView?.text = newValue.title
        view?.findViewById<TextView?>(Const.BaseDetails.recyclerTitle)?.text = newValue.recyclerTitle
    }
}
