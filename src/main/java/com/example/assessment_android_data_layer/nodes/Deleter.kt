/*
 * Contract for removing entities by local id, reporting failure through Result.
 */
package com.example.assessment_android_data_layer.nodes

interface Deleter<DTO> {
    suspend fun delete(ids: List<Long>): Result<Unit>
}
