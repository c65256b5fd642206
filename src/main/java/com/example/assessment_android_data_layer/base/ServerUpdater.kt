package com.example.assessment_android_data_layer.base

import kotlinx.coroutines.CoroutineScope

/**
 * Response is bounded by Any?, so a null value inside a success can mean no payload.
 */
interface ServerUpdater<Data: Any, Response: Any?> {
  val scope: CoroutineScope

  /**
   * Updates data in the server
   *
   * @param data General data, it is uncertain if it should be filtered to suit a particular server
   * @return if a request is successful, returns for each DTO is required (like id, to update records).
   * If at least one of the data has an error, every result in the map should be failure.
   */
  suspend fun update(data: Data): Map<Long, Result<Response>>
}
