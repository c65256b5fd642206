// Stands in for Anko's SwipeRefreshLayout builder (org.jetbrains.anko.support.v4, Anko library; no
// registry serves it): builds the real androidx SwipeRefreshLayout.
package org.jetbrains.anko.support.v4

import android.view.ViewManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.swipeRefreshLayout(init: SwipeRefreshLayout.() -> Unit): SwipeRefreshLayout =
    ankoView(::SwipeRefreshLayout, 0, init)
