// Stands in for Anko's ankoView (org.jetbrains.anko.custom, Anko library; no registry serves it):
// creates a view with the receiver's context, runs init on it, then adds it to the receiver.
package org.jetbrains.anko.custom

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.ContextThemeWrapper
import org.jetbrains.anko.AnkoContext

inline fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T {
    val ctx = when (this) {
        is ViewGroup -> context
        is AnkoContext<*> -> this.ctx
        else -> throw IllegalArgumentException("$this is not a ViewGroup or AnkoContext")
    }
    val view = factory(if (theme == 0) ctx else ContextThemeWrapper(ctx, theme))
    view.init()
    if (this is ViewGroup) addView(view) else addView(view, null)
    return view
}
