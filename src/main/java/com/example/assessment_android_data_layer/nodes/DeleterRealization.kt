/*
 * Default deletion that removes rows from local storage only, turning any thrown exception into a
 * failed Result.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.room_test.entity_utils.EntityUtils

interface DeleterRealization<DTO> {
    val utils: EntityUtils<DTO>
    suspend fun delete(ids: List<Long>) = try {
        utils.delete(ids)
        Result.success(Unit)
    } catch (e: Throwable){
        Result.failure(e)
    }
}
