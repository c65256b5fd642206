/*
 * Builds a fragment's view from createUI applied to its view model, shows a stack of titles in the
 * top bar, re-applies label strings whenever constants is reassigned, and owns a progress dialog
 * for the attached context. The lifecycle order matters: the dialog exists from onAttach, and
 * onViewCreated must find the top bar view before the first setLabelsText pushes the view model's
 * title.
 */
package com.bravera.assessmentapp.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixlatec.Const
import com.ixlatec.ui.BaseStrings
import com.ixlatec.ui.BaseUI
import com.ixlatec.ui.main.MainActivityUI
import com.ixlatec.ui.view.TextViewWithProgressBar
import com.bravera.assessmentapp.R
import com.bravera.assessmentapp.extensions.hideKeyboard
import com.bravera.assessmentapp.view_models.base.VMBase
import kotlin.properties.Delegates
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoContext
import java.util.UUID

abstract class BaseFragment<Callback : VMBase, UI : BaseUI<*>, Strings : BaseStrings> constructor(strings: Strings) : Fragment() {

    // The top bar always shows the most recently pushed title
    protected var titles by Delegates.observable(listOf<String>()) { _, old, new ->
      MainScope().launch {
        topBarTitle.titleTextView.text = new.lastOrNull()
      }
    }

    fun setTitle(value: String) {
        titles += (value)
    }

    /**
     * Reads the top bar text rather than titles, so it can lag just after setTitle.
     */
    val title: String
        get() = topBarTitle.titleTextView.text.toString()

    abstract val viewModel: Callback

    /**
     * Keeps only the first title: with three titles, dropLast(2) leaves the first one. The list
     * must not be empty, because a negative count is rejected.
     */
    fun resetTitle() {
        titles = (titles.dropLast(titles.size - 1))
    }

    protected lateinit var topBarTitle: TextViewWithProgressBar
    abstract val createUI: (Callback) -> UI

    /**
     * Random for each instance, and handed to the created UI as its container layout id.
     */
    var containerId: Int = UUID.randomUUID().hashCode()

    open fun setLabelsText(newValue: Strings) {
        setTitle(viewModel.title)
    }

    /**
     * Reassigning this re-runs setLabelsText, so do it only after onViewCreated has set
     * topBarTitle.
     */
    var constants: Strings by Delegates.observable(strings) { property, oldValue, newValue ->
        setLabelsText(newValue)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val fragmentUI = createUI(viewModel)
        fragmentUI.containerLayoutId = containerId
        return fragmentUI.createView(AnkoContext.create(inflater.context, this, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be assigned before setLabelsText below, because the titles observer writes to this
        // view.
        topBarTitle = view.findViewById(Const.TopMenu.titleId)!!
        super.onViewCreated(view, savedInstanceState)
        setLabelsText(constants)
        MainActivityUI.bottomNavigation?.visibility = View.VISIBLE
        view.setOnClickListener {hideKeyboard()}
    }

    protected lateinit var progressDialog: Dialog

    override fun onAttach(context: Context) {
        super.onAttach(context)
        progressDialog = Dialog(context)
    }

    override fun onDetach() {
        super.onDetach()
        // The dialog made at attach goes with it, so its window does not outlive the activity.
        progressDialog.dismiss()
    }

    /**
     * Hidden at start, resume and stop, so a dialog left showing does not carry across these
     * transitions.
     */
    override fun onResume() {
        super.onResume()
        hideProgressDialog()
    }

    override fun onStart() {
        super.onStart()
        hideProgressDialog()
    }

    override fun onStop() {
        super.onStop()
        hideProgressDialog()
    }

    /**
     * The content layout is set after show, on a transparent window that cannot be cancelled.
     */
    fun showProgressDialog() {
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)
        progressDialog.show()
        progressDialog.setContentView(R.layout.view_progress)
    }

    fun hideProgressDialog() {
        progressDialog.hide()
    }
}
