package com.ixlatec.ui.student_navigation_route.assessments

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.ixlatec.Const
import com.ixlatec.ui.BaseDetailsHolder
import com.ixlatec.ui.student_navigation_route.assessments.interfaces.StudentRubricsCallback

import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Rubric Holder.
 *
 * @param itemView
 */
class StudentRubricsHolder(itemView: View) : BaseDetailsHolder(itemView) {

    /** Name for rubric. */
    val rubricName : TextView = itemView.findViewById(Const.RubricsUIConsts.Cell.nameId)!!

    /** Skill sets and micro tasks counter. */
    val skillSetsAndMicroTasks: TextView =
        itemView.findViewById(Const.RubricsUIConsts.Cell.countId)!!

    /** Download button. */
    val downloadButton: ImageButton =
        itemView.findViewById(Const.RubricsUIConsts.Cell.downloadId)!!

    /**
     * Sets text for TextViews and click listeners.
     *
     * @param rubricName Name for rubric.
     * @param skillSetsAndMicroTasks Skill sets and micro tasks counter.
     * @param callback Callback for clicks.
     * @param position Position of the item.
     */
    fun bind(
        rubricName: String,
        skillSetsAndMicroTasks: String,
        callback: StudentRubricsCallback,
        position: Int
    ) {
        // The `this.` prefixes are required because the parameters shadow the properties of the
        // same name.
        this.rubricName.text = rubricName
        this.skillSetsAndMicroTasks.text = skillSetsAndMicroTasks
        // Listeners are set again on every bind so a recycled holder never keeps a previous row's
        // handlers. The position is fixed when bound and stays so until the holder is bound again.
        itemView.onClick { callback.onItemClick(position) }
        downloadButton.onClick { callback.onDownloadClick(position) }
    }
}
