/*
 * Base for storage-backed view models, holding the storage and an unset fragment update callback.
 */
package com.bravera.assessmentapp.view_models.base

import com.ixlatec.ui.LeftTopMenuElementClickCallback
import com.example.assessment_android_data_layer.storages.Storage

abstract class VMUpdateableRealization<out S : Storage>(final override val storage: S) :
    VMBaseRealization(), VMUpdateable<S>, LeftTopMenuElementClickCallback {
    override var updateFragment: (() -> Unit)? = null

    /**
     * Final, so subclasses keep the uuid-keyed default binding.
     */
    final override fun bindToStorage() {
        super.bindToStorage()
    }
}
