@file:JvmName("StorageKt")

package com.example.assessment_android_data_layer.storages

/**
 * A null receiver yields a NoStorage failure instead of reloading.
 */
suspend fun Storage?.reloadOrNoStorage(): Result<Unit> {
    return this?.reload() ?: Result.failure(NoStorage())
}
