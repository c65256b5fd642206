/*
 * Binds MicrotaskDisplay items to MicrotaskHolder rows built from the cell given at construction.
 * Each row's click goes to the callback with that row's index.
 */
package com.ixlatec.ui.assessment_navigation_route.quiz

import android.view.ViewGroup

import com.ixlatec.ui.BaseDetailsAdapter
import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.AssessmentQuizBaseCallback
import com.ixlatec.ui.assessment_navigation_route.quiz.interfaces.MicrotaskDisplay
import com.ixlatec.ui.view.cell.BaseCellView

import kotlin.reflect.KProperty0

import org.jetbrains.anko.AnkoContext

/**
 * Adapter for [MicrotaskHolder]
 * Use case is inherited from [BaseDetailsAdapter]
 */
open class AssessmentQuizAdapter<Display>(items: KProperty0<List<Display>>, callback: AssessmentQuizBaseCallback, cell: BaseCellView) :
    BaseDetailsAdapter<Display, MicrotaskHolder>(items, callback, cell, MicrotaskHolder::class.java) where Display : MicrotaskDisplay {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicrotaskHolder =
        MicrotaskHolder(cell.createView(AnkoContext.create(parent.context, parent, false)))

    override fun onBindViewHolder(holder: MicrotaskHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Calling items() reads the property's current list on every bind, so a reassigned list
        // shows up without a new adapter. The click reports the position from bind time.
        holder.bind(items()[position]) { callback.onItemClick(position) }
    }
}
