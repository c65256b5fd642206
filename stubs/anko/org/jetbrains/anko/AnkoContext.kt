// Stands in for Anko's AnkoComponent / AnkoContext (org.jetbrains.anko, Anko library; no registry
// serves it): a component builds its views into a context, which keeps the single root view and,
// for setContentView, makes it the activity's content.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}

interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val view: View

    companion object {
        fun <T> create(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> =
            AnkoContextImpl(ctx, owner, setContentView)
    }
}

class AnkoContextImpl<T>(override val ctx: Context, val owner: T, private val setContentView: Boolean) : AnkoContext<T> {
    override lateinit var view: View
        private set

    override fun addView(view: View, params: ViewGroup.LayoutParams?) {
        this.view = view
        if (setContentView) (ctx as Activity).setContentView(view)
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) = throw UnsupportedOperationException()

    override fun removeView(view: View) = throw UnsupportedOperationException()
}

fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View =
    createView(AnkoContextImpl(activity, activity, true))
