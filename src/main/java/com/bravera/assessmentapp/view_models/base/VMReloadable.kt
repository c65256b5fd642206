package com.bravera.assessmentapp.view_models.base

import com.example.assessment_android_data_layer.storages.Storage
import com.bravera.assessmentapp.main.TaskManager
import com.bravera.assessmentapp.main.Utils

interface VMReloadable<out S : Storage> {
    // Reloads the storage once data is loaded; otherwise waits for the running load or starts a new one.
    suspend fun reload(): Result<Unit> {
        // Read once, so the null check and the await see the same task.
        val loadTask = TaskManager.loadTask
        return if (Utils.loader.isLoaded) {
            reloadStorage()
        } else if (loadTask != null) {
            loadTask.await()
        } else {
            // No load has finished or is running, so start one and handle its result.
            TaskManager.handleLoad(TaskManager.setLoadTask())
        }
    }

    suspend fun reloadStorage(): Result<Unit>
}
