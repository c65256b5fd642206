// Stands in for Anko's onClick (org.jetbrains.anko.sdk25.coroutines, Anko library; no registry
// serves it): sets the view's click listener. The callers neither suspend nor use the scope, so
// the handler runs directly on the main thread that delivers the click.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) = setOnClickListener { handler(it) }
