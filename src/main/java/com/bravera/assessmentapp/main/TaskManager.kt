package com.bravera.assessmentapp.main

import com.example.assessment_android_data_layer.helpers.sEither
import java.util.UUID
import kotlin.properties.Delegates.observable
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import kotlinx.coroutines.Deferred

/**
 * Receives the property, the old listener map and the new one, matching the observable callback
 * shape.
 */
typealias Updater = (KProperty<*>, Map<UUID,()->Unit>, Map<UUID,()->Unit>) -> Unit


/** <b>TaskManager</b><br>
 * Singleton for managing potentially-ongoing Loading and Synchronizing tasks.
 * <i>Handles post-task storage updates and any callbacks for consumers as required.</i>*/
object TaskManager{
    private fun call(map: Map<*, ()->Unit>) = map.values.forEach { it() }

    /**
     * Every assignment passes through handleSet, so only null-to-task and task-to-null changes
     * notify listeners; replacing one task with another notifies nobody.
     */
    var loadTask: Deferred<Result<Unit>>? by observable(null){_, ov, nv ->
        handleSet(ov, nv,
            onStart = { call(onLoadStarted) },
            onFinish = { call(onLoadFinished) }
        )
    }
        private set
    var syncTask: Deferred<Result<Unit>>? by observable(null){_, ov, nv ->
        handleSet(ov, nv,
            onStart = { call(onSyncStarted) },
            onFinish = { call(onSyncFinished) }
        )
    }
        private set
    private val loadInProgress: ()->Boolean = { loadTask != null }
    /**
     * This is also true before any task has been set, so finished-listeners registered at startup
     * run at once.
     */
    private val loadFinished: ()->Boolean = { loadTask == null }
    private val syncInProgress: ()->Boolean = { syncTask != null }
    private val syncFinished: ()->Boolean = { syncTask == null }
    // Calls only the newly added listeners, and only while the condition holds
    private fun callIf(condition: ()->Boolean): Updater =
        { _, ov, nv ->
            if (condition())
                call(nv - ov.keys)
        }

    /**
     * A listener registered while the matching state already holds is called immediately. Only
     * keys missing from the old map fire, so reassigning an existing UUID never calls its listener
     * again.
     */
    var onLoadStarted: Map<UUID, ()->Unit> by observable(emptyMap(), callIf(loadInProgress))
    var onLoadFinished: Map<UUID, ()->Unit> by observable(emptyMap(), callIf(loadFinished))

    var onSyncStarted: Map<UUID, ()->Unit> by observable(emptyMap(), callIf(syncInProgress))
    var onSyncFinished: Map<UUID, ()->Unit> by observable(emptyMap(), callIf(syncFinished))


    /**
     * <b>fun setLoadTask</b><br>
     * Takes the loader's current load task and stores it as the local 'loadTask'.
     *
     * @return the assigned task
     * */
    fun setLoadTask(): Deferred<Result<Unit>> {
        val task = Utils.loader.getLoadTask()

        loadTask = task  // Triggers the load-started listeners when newly set

        return task
    }

    /**
     * <b>fun setSyncTask</b><br>
     * Takes the storages' current sync task and stores it as the local 'syncTask'.
     *
     * @return the assigned task
     * */
    fun setSyncTask(): Deferred<Result<Unit>> {
        val task = Utils.storages.getSyncTask()

        syncTask = task // Triggers the sync-started listeners when newly set

        return task
    }

    /** <b>fun handleLoad</b><br>
     * Using passed [Loader.loadTask], the local 'loadTask' property is handled
     * - Successful Tasks refresh [Utils.storages], clear the local field and mark the loader as loaded.
     * - Failed Task have property set to null.
     *
     * @return `Result<Unit>` -- indicating success or failure
     * */
    suspend fun handleLoad(task: Deferred<Result<Unit>>): Result<Unit> =
        task.handle(this::loadTask, onSuccess = {
            loadTask = null
            Utils.loader.isLoaded = true
        })

    /** <b>fun handleSync</b><br>
     * Using passed [Storages.syncTask], the local 'syncTask' property is handled
     * - __Successful Tasks__ refresh [Utils.storages] and clear the local field.
     * - __Failed Tasks__ simply have property set to null.
     *
     * @return `Result<Unit>` -- indicating success or failure
     * */
    suspend fun handleSync(task: Deferred<Result<Unit>>): Result<Unit> =
        task.handle(this::syncTask, onSuccess = {
            syncTask = null
        })


    // Initial-Run tasks
    suspend fun performInitialTasks(): Result<Unit> {
        // Both tasks are stored before either is awaited, so both sets of started-listeners fire
        // first.
        val syncTask = setSyncTask()
        val loadTask = setLoadTask()

        // Sync is awaited fully before load is handled; a failure of either is returned.
        val synced = handleSync(syncTask)
        val loaded = handleLoad(loadTask)

        return if (synced.isFailure) synced else loaded
    }




    /**
     * <b>fun handle</b><br>
     * Handles a pending operation, based on [this] task's [Result].
     * - [Result.onSuccess] refreshes the storages and calls [onSuccess]
     * - [Result.onFailure] sets the referenced property to null and calls [onFailure]
     * */
    private suspend fun Deferred<Result<Unit>>.handle(pointer: KMutableProperty0<Deferred<Result<Unit>>?>, onSuccess: ()->Unit = {}, onFailure: (Throwable)->Unit = {}): Result<Unit> =
        await().sEither(
            onSuccess = {
                Utils.storages.refresh()
                onSuccess()
                Result.success(Unit)
            },
            onFailure = {
                pointer.set(null)
                onFailure(it)
                Result.failure(it)
            }
        )


    /**
     * Finished-listeners also fire on failure, because the failure path in handle clears the
     * property through this same delegate.
     */
    private fun <T> handleSet(ov: T?, nv: T?, onStart: (()->Unit)?, onFinish: (()->Unit)?) {
        /* Only called when a task is newly set */
        if(ov == null && nv != null) onStart?.invoke()


        /* Only called when a previously set task is cleared */
        else if(ov != null && nv == null) onFinish?.invoke()

    }
}
