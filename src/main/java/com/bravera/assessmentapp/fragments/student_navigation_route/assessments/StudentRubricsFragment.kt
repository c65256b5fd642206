/*
 * Shows a student's rubrics list and connects its view model's callbacks to this fragment. The
 * constructor points the view model's update, browser, share, error and progress-dialog hooks at
 * this fragment's methods, so the view model drives the screen by calling them. onViewCreated
 * attaches an adapter that reads the view model's items before the base setup runs. After that,
 * update only asks the adapter to redraw. share hands a file to another app for viewing.
 */
package com.bravera.assessmentapp.fragments.student_navigation_route.assessments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixlatec.Const
import com.ixlatec.ui.student_navigation_route.assessments.StudentAssessmentsAdapter
import com.ixlatec.ui.student_navigation_route.assessments.StudentsRubricsUI
import com.ixlatec.ui.student_navigation_route.assessments.interfaces.StudentRubricsStrings
import com.bravera.assessmentapp.extensions.openBrowser
import com.bravera.assessmentapp.extensions.showError
import com.bravera.assessmentapp.fragments.UIUpdater
import com.bravera.assessmentapp.fragments.UIUpdaterDetailsFragment
import com.bravera.assessmentapp.view_models.VMStudentRubricsScreen
import java.io.File

class StudentRubricsFragment(override val viewModel: VMStudentRubricsScreen) : UIUpdaterDetailsFragment<VMStudentRubricsScreen, StudentRubricsStrings>(StudentsRubricsStringsImpl), UIUpdater<VMStudentRubricsScreen> {

    /**
     * The hooks are set at construction, so the view model can call them before any view exists.
     * update and share tolerate this through null-safe access.
     */
    init {
        // UI updater
        viewModel.updateFragment = ::update

        // Utility
        viewModel.openBrowser = ::openBrowser
        viewModel.share = ::share

        // Alerts
        viewModel.showError = ::showError

        // Progress dialog
        viewModel.showProgressDialog = ::showProgressDialog
        viewModel.hideProgressDialog = ::hideProgressDialog
    }

    override val createUI: (VMStudentRubricsScreen) -> StudentsRubricsUI = ::StudentsRubricsUI

    override fun setLabelsText(newValue: StudentRubricsStrings) {
        super.setLabelsText(newValue)
        // The labels are looked up on each call, and the assignment is skipped while there is no
        // view.
        view?.findViewById<TextView>(Const.BaseDetails.recyclerTitle)?.text = newValue.recyclerTitle
        view?.findViewById<TextView>(Const.BaseDetails.blueButtonId)?.text = newValue.blueButtonText
    }

    // Recycler view
    private var rubricsRecyclerView: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rubricsRecyclerView = view.findViewById(Const.BaseDetails.recyclerViewId)
        // The adapter gets a reference to the items property, not a copy of the list, so it always
        // reads the current items.
        rubricsRecyclerView?.adapter = StudentAssessmentsAdapter(viewModel::items, viewModel)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun update() {
        // Redraws the whole list, and does nothing before onViewCreated has run.
        rubricsRecyclerView?.adapter?.notifyDataSetChanged()
    }

    // Utility
    private fun share(file: File) {
        context?.let { context : Context ->
            val path: Uri = FileProvider.getUriForFile(context, "com.bravera.assessmentapp", file)
            context.grantUriPermission(context.packageName, path, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val i = Intent(Intent.ACTION_VIEW)
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val mimeType: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(path.toString()))
            i.setDataAndType(path, if (mimeType?.isNotEmpty() == true) mimeType else "*/*")
            // No installed app can view this type: the error is shown instead.
            try {
                context.startActivity(i)
            } catch (e: ActivityNotFoundException) {
                showError(e)
            }
        }
    }
}
