/*
 * Ties a details fragment's view model to storage for the fragment's lifetime. It binds in
 * onCreate, refreshes from storage once the view and labels exist, and unbinds in onDestroy.
 * Creation and destruction are logged with the concrete class.
 */
package com.bravera.assessmentapp.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import com.ixlatec.ui.BaseDetailsStrings
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization

abstract class UIUpdaterDetailsFragment<Callback : VMUpdateableRealization<*>, Strings : BaseDetailsStrings>(
  strings: Strings
) : BaseDetailsFragment<Callback, Strings>(strings), UIUpdater<Callback> {
  override fun onCreate(savedInstanceState: Bundle?) {
    Log.d("LC: ON_CREATE", javaClass.toString())
    super.onCreate(savedInstanceState)
    viewModel.bindToStorage()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.refreshFromStorage()
  }

  override fun onDestroy() {
    Log.d("LC: ON_DESTROY", javaClass.toString())
    super.onDestroy()
    viewModel.unbindFromStorage()
  }
}
