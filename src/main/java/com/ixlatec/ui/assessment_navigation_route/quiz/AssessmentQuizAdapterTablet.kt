/*
 * Tablet variant of the quiz adapter. Binding and click handling are inherited unchanged. Only row
 * creation differs, and it uses a tablet cell layout.
 */
package com.ixlatec.ui.assessment_navigation_route.quiz

import android.view.ViewGroup

import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.AssessmentQuizBaseCallback
import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.MicrotaskDisplay
import com.ixlatec.ui.view.cell.BaseCellView
import com.ixlatec.ui.view.cell.MicrotaskCellViewTablet

import kotlin.reflect.KProperty0

import org.jetbrains.anko.AnkoContext

/**
 * Tablet adapter for [MicrotaskHolder]
 * Use case is inherited from [AssessmentQuizAdapter]
 */
@Suppress("RedundantVisibilityModifier")
public class AssessmentQuizAdapterTablet<Display>(items: KProperty0<List<Display>>, callback: AssessmentQuizBaseCallback, cell: BaseCellView) :
    AssessmentQuizAdapter<Display>(items, callback, cell) where Display : MicrotaskDisplay {

    /**
     * Each row is built from a new MicrotaskCellViewTablet, so the cell passed to the constructor
     * is not used to create rows here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicrotaskHolder =
        MicrotaskHolder(MicrotaskCellViewTablet().createView(AnkoContext.create(parent.context, parent, false)))
}
