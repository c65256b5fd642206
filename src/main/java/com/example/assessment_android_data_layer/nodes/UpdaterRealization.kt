/*
 * The default update converts the batch with convertForUpdate, passes it to the store's update and
 * turns any thrown exception into a failed Result.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.room_test.entity_utils.EntityUtils

interface UpdaterRealization<DTO> {
    val utils: EntityUtils<DTO>
    val convertForUpdate: (List<DTO>) -> Array<DTO>
    suspend fun update(dtos: List<DTO>): Result<Unit> = runCatching {
        utils.update(*convertForUpdate(dtos))
    }
}
