package com.bravera.assessmentapp.fragments

import android.widget.TextView
import com.ixlatec.Const
import com.ixlatec.ui.BaseDetailsStrings
import com.ixlatec.ui.BaseDetailsUI
import com.bravera.assessmentapp.view_models.base.VMBase

abstract class BaseDetailsFragment<Callback : VMBase, Strings : BaseDetailsStrings>(strings: Strings) :
    BaseFragment<Callback, BaseDetailsUI<*>, Strings>(strings) {
    override fun setLabelsText(newValue: Strings) {
        super.setLabelsText(newValue)
        // The lookup goes through the nullable view, so nothing happens before the view exists or
        // when the id is absent.
        view?.findViewById<TextView?>(Const.BaseDetails.recyclerTitle)?.text = newValue.recyclerTitle
    }
}
