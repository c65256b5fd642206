package com.example.assessment_android_data_layer.storages

import java.util.UUID

// A bind re-reads a storage's items for its screen; binds are kept by the id of their owner.
typealias SelfRefreshLambda = () -> Unit
typealias Binds = MutableMap<UUID, SelfRefreshLambda>

/**
 * Refreshes run in list order, each finishing before the next starts.
 */
suspend fun List<Storage>.refresh(){ forEach { it.refresh() } }
