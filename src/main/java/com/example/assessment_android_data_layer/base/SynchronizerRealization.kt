/*
 * Groups what a synchronizer needs: a coroutine scope, database utils for synchronizable entries,
 * and a server updater that takes a list of them. synchronize stays abstract.
 */
package com.example.assessment_android_data_layer.base

import com.example.assessment_android_data_layer.filters.Synchronizable
import com.example.room_test.entity_utils.EntityUtils
import kotlinx.coroutines.CoroutineScope

interface SynchronizerRealization<
    DTO: Synchronizable,
    Syncer: ServerUpdater<List<DTO>, *>,
> {
  val scope: CoroutineScope
  val utils: EntityUtils<DTO>
  val syncer: Syncer

  suspend fun synchronize(): Result<Unit>
}
