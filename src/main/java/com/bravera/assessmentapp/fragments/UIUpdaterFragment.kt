package com.bravera.assessmentapp.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import com.ixlatec.ui.BaseStrings
import com.ixlatec.ui.BaseUI
import com.bravera.assessmentapp.main.TaskManager
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization
import java.util.UUID
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class UIUpdaterFragment<
        Callback: VMUpdateableRealization<*>,
        UI: BaseUI<*>,
        Strings: BaseStrings
        >(strings: Strings)
    : BaseFragment<Callback, UI, Strings>(strings), UIUpdater<Callback>{

    // Loading logic
    private var loadingState = 0
    // Loading is a counter, not a flag: each true adds one and each false removes one, never going
    // below zero. A load start plus a sync start gives 2, so one finish leaves 1 and the bar stays
    // visible.
    var isLoading: Boolean
        get() = loadingState != 0
        set(value) {
            Log.d("LOADING", "set: $value")
            if (value) {
                loadingState += 1
            } else {
                if (loadingState > 0) loadingState -= 1
            }
            Log.d("LOADING", "state set: $loadingState")

            // Runs on the main thread, and reads isLoading when the coroutine runs rather than
            // when it was set.
            MainScope().launch {
                Log.d("LOADING", isLoading.toString())
                if (isLoading) topBarTitle.showProgressBar()
                else topBarTitle.hideProgressBar()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound once per fragment instance and released in onDestroy, while refreshFromStorage
        // runs on every view creation.
        viewModel.bindToStorage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refreshFromStorage()
        subscribeToTasks()
    }

    override fun onDestroy() {
        Log.d("LC: ON_DESTROY", javaClass.toString())
        super.onDestroy()
        unsubscribeFromTasks()
        viewModel.unbindFromStorage()
    }

    private fun subscribeToTasks() {
        val id: UUID = viewModel.uuid

        // Each handler is keyed by the view model's uuid so that unsubscribeFromTasks removes only
        // this fragment's four entries.
        // Finished-listeners are added first: one that fires at once (its task is already over)
        // must not undo what a running task's started-listener sets. Each takes back only its own
        // title, so the other task's title stays while that task runs.
        TaskManager.onLoadFinished += id to {
            titles -= "Loading"
            isLoading = false
        }

        TaskManager.onSyncFinished += id to {
            titles -= "Synchronizing"
            isLoading = false
        }

        TaskManager.onLoadStarted += id to {
            setTitle("Loading")
            isLoading = true
        }

        TaskManager.onSyncStarted += id to  {
            setTitle("Synchronizing")
            isLoading = true
        }
    }

    private fun unsubscribeFromTasks() {
        val id = viewModel.uuid

        TaskManager.onLoadFinished = TaskManager.onLoadFinished.filterKeys { it != id }
        TaskManager.onLoadStarted = TaskManager.onLoadStarted.filterKeys { it != id }
        TaskManager.onSyncFinished = TaskManager.onSyncFinished.filterKeys { it != id }
        TaskManager.onSyncStarted = TaskManager.onSyncStarted.filterKeys { it != id }
    }
}
