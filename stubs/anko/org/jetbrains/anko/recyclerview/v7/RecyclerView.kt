// Stands in for Anko's RecyclerView builder (org.jetbrains.anko.recyclerview.v7, Anko library; no
// registry serves it): _RecyclerView is the real androidx RecyclerView.
package org.jetbrains.anko.recyclerview.v7

import android.content.Context
import android.view.ViewManager
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.custom.ankoView

open class _RecyclerView(ctx: Context) : RecyclerView(ctx)

inline fun ViewManager.recyclerView(init: _RecyclerView.() -> Unit): _RecyclerView = ankoView(::_RecyclerView, 0, init)
