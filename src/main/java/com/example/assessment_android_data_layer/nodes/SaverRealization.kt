/*
 * The default save converts the batch with convertForAdd, inserts it into the local store and
 * turns any thrown exception into a failed Result.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.room_test.entity_utils.EntityUtils

interface SaverRealization<DTO> {
    val utils: EntityUtils<DTO>
    val convertForAdd: (List<DTO>) -> Array<DTO>
    suspend fun save(dtos: List<DTO>): Result<Unit> = runCatching {
        utils.insert(*convertForAdd(dtos))
    }
}
