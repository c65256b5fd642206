/*
 * Binds assessment summaries to reusable cell views in a RecyclerView and sends cell clicks to an
 * AssessmentsCallback as adapter positions. The list is held as a property reference and read on
 * every count and bind, so it follows whatever list the property holds at that moment. Each holder
 * looks up its child views once by id, and bind fills them and attaches the click handlers.
 */
package com.ixlatec.ui.assessment_navigation_route.main

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixlatec.Const
import com.ixlatec.ui.assessment_navigation_route.main.interfaces.AssessmentDisplay
import com.ixlatec.ui.assessment_navigation_route.main.interfaces.AssessmentsCallback
import com.ixlatec.ui.view.cell.AssessmentCellView

import kotlin.reflect.KProperty0

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.sdk25.coroutines.onClick

class AssessmentAdapter<A : AssessmentDisplay>(private val assessments: KProperty0<List<A>>,
                                               private val callback: AssessmentsCallback)
    : RecyclerView.Adapter<AssessmentAdapter<A>.AssessmentHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : AssessmentHolder {
        return AssessmentHolder(
                AssessmentCellView().createView(AnkoContext.create(parent.context, parent))
        )
    }

    /**
     * Reads the property again on every call, so an empty list gives zero rows.
     */
    override fun getItemCount(): Int = assessments.get().size

    override fun onBindViewHolder(holder: AssessmentHolder, position: Int) =
            holder.bind(position, assessments.get()[position], callback)

    inner class AssessmentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The !! throws at holder creation if the cell view lacks any of these ids.
        var countTextView: TextView = itemView.findViewById(Const.AssessmentUIConsts.Cell.countId)!!
        var titleTextView: TextView = itemView.findViewById(Const.AssessmentUIConsts.Cell.titleId)!!
        var dateTextView: TextView = itemView.findViewById(Const.AssessmentUIConsts.Cell.dateId)!!
        var editButtonView: Button = itemView.findViewById(Const.AssessmentUIConsts.Cell.editId)!!
        var deleteButtonView: Button = itemView.findViewById(Const.AssessmentUIConsts.Cell.deleteId)!!

        fun bind(position: Int, assessment: AssessmentDisplay, callback: AssessmentsCallback) {
            // For example, a count of 3 shows as "3 students".
            countTextView.text = "${assessment.count} students"
            titleTextView.text = assessment.title
            dateTextView.text = assessment.date
            // Holders are reused, so a button disabled by an earlier delete tap is enabled again
            // for the newly bound item.
            deleteButtonView.isEnabled = true

            editButtonView.onClick {
                callback.onEditClick(position)
            }

            deleteButtonView.onClick {
                deleteButtonView.isEnabled = false //to prevent deleting an element twice accidentally
                callback.onDeleteClick(position)
            }

            itemView.onClick { callback.onItemClick(position) }
        }

    }

}
