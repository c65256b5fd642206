package com.example.assessment_android_data_layer.storages

/**
 * Refreshes run in list order, each finishing before the next starts.
 */
suspend fun List<Storage>.refresh(){ forEach { it.refresh() } }
