/*
 * Provides shared behaviour for login screens built with Anko. Subclasses supply a view model and
 * a factory that turns it into a UI object, and onCreateView builds the view from that object
 * through an AnkoContext. Label text comes from a Strings bundle held in an observable property.
 * Every assignment to constants rewrites the labels, and onViewCreated applies the initial value
 * once the view exists.
 */
package com.bravera.assessmentapp.fragments.login_navigation_route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ixlatec.Const
import com.ixlatec.ui.login_navigation_route.BaseLoginUI
import com.ixlatec.ui.login_navigation_route.interfaces.BaseLoginStrings
import com.ixlatec.ui.main.MainActivityUI
import com.ixlatec.ui.view.TitledTextView
import com.bravera.assessmentapp.extensions.hideKeyboard

import kotlin.properties.Delegates

import org.jetbrains.anko.AnkoContext

/**
 * Base UI class for the login screens. This class is never used on its own,
 * it has to be inherited. Whenever [constants] changes, the labels are updated.
 */
abstract class BaseLoginFragment<Callback, UI : BaseLoginUI<Callback>, Strings: BaseLoginStrings>(
        strings: Strings
) : Fragment() {

    abstract val viewModel: Callback
    abstract val createUI: (Callback) -> UI

    /**
     * Assigning this before the view exists changes nothing on screen, because setLabelsText finds
     * no view. onViewCreated then applies the latest value.
     */
    var constants: Strings by Delegates.observable(strings) { _, _, newValue ->
        setLabelsText(newValue)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = createUI(viewModel).createView(AnkoContext.Companion.create(inflater.context, this))

    /**
     * Each label is looked up by its fixed id and skipped if absent, so a layout lacking some of
     * these views still works.
     */
    open fun setLabelsText(newValue: Strings) {
        view?.findViewById<TextView>(Const.LoginUIConsts.titleId)?.let {
            it.text = newValue.title
        }

        view?.findViewById<TextView>(Const.LoginUIConsts.promptId)?.let {
            it.text = newValue.prompt
        }

        view?.findViewById<TitledTextView>(Const.LoginUIConsts.loginId)?.let {
            it.titleTextView?.text = newValue.titleForTitledTextView
        }

        view?.findViewById<Button>(Const.LoginUIConsts.blueButtonId)?.let {
            it.text = newValue.blueButtonText
        }

        view?.findViewById<TextView>(Const.LoginUIConsts.blueTextId)?.let {
            it.text = newValue.blueText
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLabelsText(constants)
        MainActivityUI.bottomNavigation?.visibility = View.GONE

        view.setOnClickListener {
            hideKeyboard()
        }
    }
}
