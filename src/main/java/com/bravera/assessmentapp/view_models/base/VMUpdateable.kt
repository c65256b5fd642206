package com.bravera.assessmentapp.view_models.base

import com.example.assessment_android_data_layer.storages.Storage
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.main.Utils

interface VMUpdateable<out S: Storage> : VMBase {
    val storage: S

    var updateFragment: (() -> Unit)?

    fun refreshFromStorage()

    fun bindToStorage() {
        // Keyed by uuid, so binding twice replaces the earlier callback instead of adding another.
        // Storages refresh off the main thread; the lists the screens' adapters read change on it.
        storage.binds[uuid] = { invokeOnMainThread(::refreshFromStorage) }
    }

    fun unbindFromStorage() {
        storage.binds.remove(uuid)
    }

    fun bindToColorStorage() {
        Utils.storages.instructors.colorBinds[uuid] = ::refreshFromStorage
    }

    fun unbindFromColorStorage() {
        Utils.storages.instructors.colorBinds.remove(uuid)
    }
}
