/*
 * Generic list adapter: the row count is read through a live property reference, and each row view
 * is built from one shared cell and wrapped in a holder made by reflection.
 */
package com.ixlatec.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixlatec.ui.view.cell.BaseCellView

import kotlin.reflect.KProperty0

import org.jetbrains.anko.AnkoContext

open class BaseDetailsAdapter<Display: BaseDetailsDisplay, HolderType: BaseDetailsHolder>(
    items: KProperty0<List<Display>>,
    protected val callback: FragmentsCallback,
    protected val cell: BaseCellView,
    private val holder: Class<HolderType>
) : RecyclerView.Adapter<HolderType>() {

    protected val items = items

    override fun getItemCount(): Int {
        return items.get().size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderType {
        // Uses the holder class's first public constructor, which must take just the created View;
        // the view is not attached, since RecyclerView attaches rows itself.
        return holder.constructors.first().newInstance(cell.createView(AnkoContext.create(parent.context, parent, false))) as HolderType
    }

    override fun onBindViewHolder(holder: HolderType, position: Int) {
    }
}
