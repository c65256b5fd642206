/*
 * Hosts a skill-sets list and lets its view model drive the UI through callbacks. At construction
 * the fragment hands the view model its own methods for list refreshes, title changes, file
 * sharing, errors and progress dialogs. When the view exists, an adapter over the view model's
 * skill sets is attached and the two top-menu buttons are bound to view-model actions. Shared
 * files open through a FileProvider URI in a view intent. The color-storage binding made at
 * construction is released in onDetach.
 */
package com.bravera.assessmentapp.fragments.student_navigation_route.skillsets

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.ixlatec.Const
import com.ixlatec.ui.student_navigation_route.skillsets.SkillSetsAdapter
import com.ixlatec.ui.student_navigation_route.skillsets.SkillSetsUI
import com.ixlatec.ui.student_navigation_route.skillsets.interfaces.SkillSetsStrings
import com.bravera.assessmentapp.extensions.showError
import com.bravera.assessmentapp.fragments.UIUpdater
import com.bravera.assessmentapp.fragments.UIUpdaterDetailsFragment
import com.bravera.assessmentapp.view_models.VMStudentSkillSetsScreen

import java.io.File


class StudentSkillSetsFragment(
    override val viewModel: VMStudentSkillSetsScreen
): UIUpdaterDetailsFragment<VMStudentSkillSetsScreen, SkillSetsStrings>(SkillSetsStringsImpl), UIUpdater<VMStudentSkillSetsScreen> {

    override val createUI: (VMStudentSkillSetsScreen) -> SkillSetsUI = ::SkillSetsUI

    private var skillSetsRecyclerView: RecyclerView? = null

    /**
     * These callbacks are set before any view exists, so each one must cope with a missing view,
     * context or recycler.
     */
    init {
        with(viewModel) {
            updateFragment = ::update
            updateRecyclerTitle = ::updateRecyclerTitle
            share = ::share
            showError = { this@StudentSkillSetsFragment.showError(it) }
            showProgressDialog = ::showProgressDialog
            hideProgressDialog = ::hideProgressDialog
            bindToColorStorage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the layout lacks this id the recycler stays null, and no adapter is attached.
        skillSetsRecyclerView = view.findViewById(Const.BaseDetails.recyclerViewId)
        skillSetsRecyclerView?.let {
            // Passing the bound property reference lets the adapter read the view model's current
            // list on each call.
            it.adapter = SkillSetsAdapter(viewModel::skillSets, viewModel)
        }
        super.onViewCreated(view, savedInstanceState)
        // This runs after super, so requireView() has a view; the !! throws if either button is
        // missing from the layout.
        bindTopMenuButtonsAction()
    }

    /**
     * Without a recycler or adapter this does nothing and returns Unit, so the callback type stays
     * satisfied.
     */
    override fun update() = skillSetsRecyclerView?.adapter?.notifyDataSetChanged() ?: Unit

    private fun bindTopMenuButtonsAction() {
        val rightButton = requireView().findViewById<ImageButton>(Const.TopMenu.rightButtonId)!!
        val secondRightButton = requireView().findViewById<ImageButton>(Const.TopMenu.secondRightButtonId)!!
        rightButton.setOnClickListener {
            viewModel.downloadMarks()
        }
        secondRightButton.setOnClickListener {
            viewModel.onRightTopMenuButtonClick()
        }
    }

    private fun updateRecyclerTitle() {
        view?.let {
            // A null rubric sets null text, which clears the title.
            it.findViewById<TextView>(Const.BaseDetails.recyclerTitle)?.text = viewModel.rubric?.name
        }
    }

    private fun share(file: File) {
        context?.let {
            // The authority string must match a FileProvider declared under that name, or
            // getUriForFile throws.
            val uri = FileProvider.getUriForFile(it, "com.bravera.assessmentapp",file)
            it.grantUriPermission(it.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Fall back to a generic type when the extension has no known MIME type
            val ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            val mType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            intent.setDataAndType(uri, if (mType.isNullOrEmpty()) { "*/*" } else { mType })

            // No installed app can view this type: the error is shown instead.
            try {
                it.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                showError(e)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with bindToColorStorage in init, so the view model stops sending color updates to
        // a detached fragment.
        viewModel.unbindFromColorStorage()
    }
}
