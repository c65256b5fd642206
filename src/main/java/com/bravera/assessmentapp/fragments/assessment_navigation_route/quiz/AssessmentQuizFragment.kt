/*
 * Shows one assessment quiz screen: a horizontal list of microtasks, the current microtask's
 * title, text and critical marker, and a list of students whose grade can be picked from a dialog.
 * The constructor hands the fragment's refresh, scroll, error and dialog functions to the view
 * model, so the view model decides when views change. Every refresh uses safe calls, so it does
 * nothing until onViewCreated has looked up the views. Tablet or phone variants of the UI, adapter
 * and cells are chosen from MainActivity.isTablet, and the color storage bound in init is unbound
 * in onDetach.
 */
package com.bravera.assessmentapp.fragments.assessment_navigation_route.quiz

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.ixlatec.Const
import com.ixlatec.ui.assessment_navigation_route.quiz.AssessmentQuizAdapter
import com.ixlatec.ui.assessment_navigation_route.quiz.AssessmentQuizAdapterTablet
import com.ixlatec.ui.assessment_navigation_route.quiz.AssessmentQuizUI
import com.ixlatec.ui.assessment_navigation_route.quiz.AssessmentQuizUITablet
import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.AssessmentQuizBaseCallback
import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.AssessmentQuizBaseStrings
import com.ixlatec.ui.assessment_navigation_route.tasks.AssessmentsStudentsAdapter
import com.ixlatec.ui.view.AlertDialogTitleTwoString
import com.ixlatec.ui.view.cell.BaseCellView
import com.ixlatec.ui.view.cell.MicrotaskCellView
import com.ixlatec.ui.view.cell.MicrotaskCellViewTablet
import com.ixlatec.ui.view.cell.student.StudentShortWithoutDeleteButtonCellView
import com.bravera.assessmentapp.display.VMMicrotask
import com.bravera.assessmentapp.extensions.indexOfFirstOrNull
import com.bravera.assessmentapp.extensions.showDialog
import com.bravera.assessmentapp.extensions.showError
import com.bravera.assessmentapp.fragments.UIUpdater
import com.bravera.assessmentapp.fragments.UIUpdaterFragment
import com.bravera.assessmentapp.main.MainActivity
import com.bravera.assessmentapp.view_models.VMDisplayMicrotaskScreen
import kotlin.reflect.KProperty0

class AssessmentQuizFragment(override val viewModel: VMDisplayMicrotaskScreen) :
    UIUpdaterFragment<VMDisplayMicrotaskScreen, AssessmentQuizUI, AssessmentQuizBaseStrings>(
        AssessmentQuizBaseStringsImpl
    ), UIUpdater<VMDisplayMicrotaskScreen> {

    override val createUI: (AssessmentQuizBaseCallback) -> AssessmentQuizUI =
        if (MainActivity.isTablet) ::AssessmentQuizUITablet else ::AssessmentQuizUI
    /**
     * Receives a property reference to viewModel.microtasks rather than a list value, so a list
     * the view model later replaces can still be read through it.
     */
    val chapterAdapterMaker: (KProperty0<List<VMMicrotask>>,
                              AssessmentQuizBaseCallback,
                              BaseCellView) -> AssessmentQuizAdapter<VMMicrotask> =
        if (MainActivity.isTablet) ::AssessmentQuizAdapterTablet else ::AssessmentQuizAdapter

    /**
     * The view fields stay null until onViewCreated, which lets view model callbacks that arrive
     * earlier pass through harmlessly.
     */
    private var chapterRecyclerView: RecyclerView? = null
    private var studentsRecyclerView: RecyclerView? = null
    private var contentTextView: TextView? = null
    private var titleTextView: TextView? = null
    private var criticalIcon: ImageView? = null

    /**
     * Built in onAttach because it needs a Context; the same instance is reused for every scroll,
     * with only its target position reset.
     */
    lateinit var smoothScroller : RecyclerView.SmoothScroller

    /**
     * Runs at construction, before the fragment is attached, so the view model can call these
     * functions before any view exists.
     */
    init {
        viewModel.updateFragment = ::update
        viewModel.updateChapter = ::updateChapter
        viewModel.updateContent = ::updateContent
        viewModel.updateStudents = ::updateStudents
        viewModel.presentStudentGrade = ::present
        viewModel.showError = { showError(it) }
        viewModel.scrollToPosition = ::scrollToPosition
        viewModel.showCriticalIconDialog = ::showCriticalIconDialog
        viewModel.bindToColorStorage()
    }

    /**
     * The callback given to showDialog sets the critical icon enabled again.
     */
    private fun showCriticalIconDialog() {
        showDialog(constants.criticalIconDialogText) {
            criticalIcon?.isEnabled = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        chapterRecyclerView = view.findViewById(Const.AssessmentUIConsts.Quiz.topRecyclerViewId)
        contentTextView = view.findViewById(Const.AssessmentUIConsts.Quiz.microtaskTextId)
        studentsRecyclerView = view.findViewById(Const.AssessmentUIConsts.Quiz.studentsRecyclerViewId)
        titleTextView = view.findViewById(Const.AssessmentUIConsts.Quiz.microtaskTitleId)
        criticalIcon = view.findViewById(Const.AssessmentUIConsts.Quiz.criticalIconId)

        if (MainActivity.isTablet) {
            chapterRecyclerView?.adapter = chapterAdapterMaker(viewModel::microtasks, viewModel, MicrotaskCellViewTablet())
        } else {
            // Phone cells get half the smallest screen width in dp, for example 360 gives 180; if
            // any step of the chain is null the width falls back to 0.
            chapterRecyclerView?.adapter = chapterAdapterMaker(viewModel::microtasks, viewModel, MicrotaskCellView(activity?.applicationContext?.resources?.configuration?.smallestScreenWidthDp?.div(2) ?: 0))
        }

        studentsRecyclerView?.adapter =
            AssessmentsStudentsAdapter(
                viewModel::students, viewModel.AssessmentStudentCallbackImplementation(),
                StudentShortWithoutDeleteButtonCellView(), true
            )

        // Brings the current microtask into view when the screen opens; if no microtask equals
        // currentMicrotask, nothing scrolls.
        viewModel.microtasks.indexOfFirstOrNull { it == viewModel.currentMicrotask }?.let {
            scrollToPosition(it)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun update() {
        updateChapter()
        updateContent()
        updateStudents()
    }

    private fun updateStudents() {
        studentsRecyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun updateContent() {
        // With no current microtask both texts become empty and the critical icon is hidden.
        titleTextView?.text = viewModel.currentMicrotask?.name ?: ""
        contentTextView?.text = viewModel.currentMicrotask?.content ?: ""
        if (viewModel.currentMicrotask?.isCritical == true)
            criticalIcon?.visibility = View.VISIBLE
        else
            criticalIcon?.visibility = View.GONE
    }

    private fun updateChapter() {
        chapterRecyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun present(studentGrade: VMDisplayMicrotaskScreen.StudentGradeDisplay) {
        getSheet(studentGrade).show()
    }

    /**
     * Builds a list dialog whose title shows the student and their latest known grade.
     */
    private fun getSheet(studentGrades: VMDisplayMicrotaskScreen.StudentGradeDisplay): Dialog {
        val builder =
            AlertDialog.Builder(activity ?: throw IllegalStateException("Activity cannot be null"))

        val currentGradeText = "Current student: ${studentGrades.student.name}"

        val currentGradeHeader = "Current grade: ${studentGrades.currentGrade?.text}"
        val previousGradeHeader = "Previous grade: ${studentGrades.previousGrade?.text}"
        // Current grade wins over previous grade; for example, a null current grade and a previous
        // grade "B" give "Previous grade: B", and neither gives "Not assessed".
        val message = when {
            studentGrades.currentGrade?.text != null -> currentGradeHeader
            studentGrades.previousGrade?.text != null -> previousGradeHeader
            else -> "Not assessed"
        }

        builder.setCustomTitle(AlertDialogTitleTwoString(context!!, currentGradeText, message))
        // Cancelling discards unsaved choices by reloading the view model from storage, then
        // redraws all three areas.
        builder.setOnCancelListener {
            viewModel.refreshFromStorage()
            update()
        }

        // The tapped index maps straight back into studentGrades.grades, since the item labels are
        // built from that list in the same order.
        builder.setItems(studentGrades.grades.map { it.text }.toTypedArray()) { _, which ->
            viewModel.didPick(studentGrades.grades[which], studentGrades)
        }
        return builder.create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // SNAP_TO_START on the horizontal axis aligns the target microtask with the list's leading
        // edge instead of scrolling it just into view.
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun getHorizontalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.unbindFromColorStorage()
    }

    private fun scrollToPosition(position: Int) {
        // Posting defers the scroll until the list can handle it, which matters when it is called
        // from onViewCreated before the first layout; a layout manager that is not a
        // LinearLayoutManager means no scroll.
        chapterRecyclerView?.post {
            smoothScroller.targetPosition = position
            (chapterRecyclerView?.layoutManager as? LinearLayoutManager)?.startSmoothScroll(smoothScroller)
        }
    }
}
