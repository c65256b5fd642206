/*
 * Loads a list from the network and a list from the local database at the same time, then passes
 * both to merge, which each implementation defines. load starts both fetches in scope, and process
 * awaits them and reports the first error it finds.
 */
package com.example.assessment_android_data_layer.base

import com.example.assessment_android_data_layer.filters.LoaderFilter
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_data_layer.helpers.getPair
import com.example.assessment_android_network_layer.data.Response
import com.example.assessment_android_network_layer.data.toResult
import com.example.assessment_android_network_layer.helpers.Errors
import com.example.room_test.entity_utils.EntityUtils
import com.example.room_test.entity_utils.TypeOfGet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

interface LoaderRealization<
    NTO: Any,
    ServerResponse: Response<List<NTO>>,
    DTO: Any,
    Filter: LoaderFilter<*, *>,
> {
  val scope: CoroutineScope
  val utils: EntityUtils<DTO>
  val webLoad: suspend () -> Result<ServerResponse>
  /**
   * For overriding in realization.
   * If using filter, has to stay filter and use it.
   */
  val filter: Filter

  /**
   * Both async blocks start before either is awaited, so the two fetches run concurrently.
   */
  suspend fun load(): Result<Unit> {
    val webDeferred = scope.async { webFetch() }
    val dbDeferred = scope.async { dbFetch() }
    return process(webDeferred, dbDeferred)
  }

  suspend fun webFetch(): Result<List<NTO>> {
    return webLoad().either(
      { it.toResult() },
      { Result.failure(it) },
    )
  }

  /**
   * An exception thrown by utils.get is not caught here, so this returns success or throws.
   */
  suspend fun dbFetch(): Result<List<DTO>> =
    utils.get(TypeOfGet.All).let { Result.success(it) }

  suspend fun process(
    webTask: Deferred<Result<List<NTO>>>,
    dbTask: Deferred<Result<List<DTO>>>,
  ): Result<Unit> {
    val (webResult, webError) = webTask.await().getPair()
    val (dbResult, dbError) = dbTask.await().getPair()
    // A web error takes precedence over a database error. merge runs only when both lists are
    // present, and any other case gives Errors.Undefined.
    return when {
      webError != null -> Result.failure(webError)
      dbError != null -> Result.failure(dbError)
      webResult != null && dbResult != null -> merge(webResult, dbResult)
      else -> Result.failure(Errors.Undefined)
    }
  }

  suspend fun merge(webResult: List<NTO>, dbResult: List<DTO>): Result<Unit>
}
