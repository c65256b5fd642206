package com.example.assessment_android_data_layer.base

/**
 * A success result does not guarantee new data, so callers cannot treat it as a sign of fresh
 * data.
 */
interface Loader {
  /**
   * Loads data from source.
   * Successful result according to realization.
   * It can return a successful result even if there is no new data.
   * Therefore, additional information about the execution of the method has to be added in realization notes.
   *
   * @return Result<Unit>.
   * Returns a successful result if it loads data without error.
   * Returns an unsuccessful result with an exception description if it does not load data.
   */
  suspend fun load(): Result<Unit>
}
