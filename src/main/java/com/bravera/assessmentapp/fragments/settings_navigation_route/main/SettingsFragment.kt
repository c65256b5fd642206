/*
 * Shows the settings screen and lets its view model drive it: the init block sets the view model's
 * callback properties to this fragment's own actions, such as updating the screen, showing dialogs
 * and titles, opening a browser and logging out. onAttach gives the view model the settings
 * router. onViewCreated caches the name and info text views, and update copies the view model's
 * user into them. setLabelsText fills the top menu and settings labels from the strings object,
 * and logout signs out, then restarts MainActivity.
 */
package com.bravera.assessmentapp.fragments.settings_navigation_route.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.ixlatec.Const
import com.ixlatec.ui.settings_navigation_route.main.SettingsUI
import com.ixlatec.ui.settings_navigation_route.main.interfaces.SettingsFragmentStrings
import com.bravera.assessmentapp.R
import com.bravera.assessmentapp.extensions.openBrowser
import com.bravera.assessmentapp.extensions.showConfirmationDialog
import com.bravera.assessmentapp.fragments.UIUpdater
import com.bravera.assessmentapp.fragments.UIUpdaterFragment
import com.bravera.assessmentapp.main.MainActivity
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.view_models.VMSettingsScreen
import org.jetbrains.anko.imageResource

class SettingsFragment(override val viewModel: VMSettingsScreen) : UIUpdaterFragment<VMSettingsScreen, SettingsUI, SettingsFragmentStrings>(SettingsFragmentStringsImpl)
    , UIUpdater<VMSettingsScreen> {

    private var infoTextView: TextView? = null
    private var nameTextView: TextView? = null

    override val createUI: (VMSettingsScreen) -> SettingsUI = ::SettingsUI

//pass binders
    init {
        // These run during construction, so the callbacks are in place before the fragment is
        // attached, and each lambda keeps a reference to this fragment inside the view model.
        viewModel.updateFragment = { this.update() }
        viewModel.logout = { this.logout() }
        viewModel.openBrowser = { this.openBrowser(it) }
        viewModel.showConfirmationDialog = { message, posAction-> this.showConfirmationDialog(message,posAction) }
        viewModel.isLoading = this::isLoading
        viewModel.setTitle = { this.setTitle(it) }
        viewModel.resetTitle = { this.resetTitle() }
        viewModel.showProgressDialog = { this.showProgressDialog() }
        viewModel.hideProgressDialog = { this.hideProgressDialog() }
    }
    override fun setLabelsText(newValue: SettingsFragmentStrings) {
        super.setLabelsText(newValue)
        // Each lookup uses safe calls, so if the view is not created yet or an id is not found,
        // that label is skipped.
        view?.findViewById<TextView>(Const.TopMenu.rightId)?.text = newValue.logoutButton
        view?.findViewById<TextView>(Const.SettingsUIConsts.details)?.text = newValue.details
        view?.findViewById<TextView>(Const.SettingsUIConsts.setColors)?.text = newValue.setColors
        view?.findViewById<ImageButton>(Const.TopMenu.leftId)?.imageResource = R.drawable.ic_action_name //icon
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.initializeRouter(Navigator.settingsRouter)
    }

    override fun update(){
        // When user is null, or the views are not yet cached, the text views keep their previous
        // text.
        viewModel.user?.let {
            nameTextView?.text = it.name
            infoTextView?.text = it.info
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nameTextView = view.findViewById(Const.SettingsUIConsts.name)
        infoTextView = view.findViewById(Const.SettingsUIConsts.info)
        // The fields are assigned before the superclass call, so code it runs that reaches update
        // finds them set.
        super.onViewCreated(view, savedInstanceState)
    }

    private fun logout() {
        Utils.authService.logout()
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        // With no activity attached, finish is skipped after MainActivity has been started.
        activity?.finish()
    }
}
