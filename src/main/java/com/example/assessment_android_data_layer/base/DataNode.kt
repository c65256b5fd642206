package com.example.assessment_android_data_layer.base

/**
 * The callback gets only success or failure, never the data itself.
 */
interface DataNode {
  /**
   * Getting data from the chain of DataNodes
   */
  fun get(callback: (Result<Unit>) -> Unit)
}
