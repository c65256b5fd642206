package com.example.assessment_android_data_layer.base

/**
 * An adder is also a ServerUpdater, so it must support updates on the same Data type.
 */
interface ServerAdder<Data: Any, UpdateResponse: Any, AddResponse: Any>: ServerUpdater<Data, UpdateResponse> {
  /**
   * Extends [ServerUpdater]
   * Adds data to the server
   *
   * @param data General data, it is uncertain if it should be filtered to suit a particular server
   * @return if a request is successful, returns for each DTO is required (like id in [ServerUpdater])
   * and server response (like a new id for automated ids).
   * If at least one of the data has an error, every result in the map should be failure.
   */
  suspend fun add(data: Data): Map<Long, Result<AddResponse?>>
}
