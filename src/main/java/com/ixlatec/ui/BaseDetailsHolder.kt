/*
 * Abstract row holder; BaseDetailsAdapter instantiates subclasses reflectively from a View.
 */
package com.ixlatec.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseDetailsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
