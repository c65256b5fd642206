/*
 * Declares a suspending sync that reports success or failure.
 */
package com.example.assessment_android_data_layer.base

interface Synchronizer {
  suspend fun synchronize(): Result<Unit>
}
