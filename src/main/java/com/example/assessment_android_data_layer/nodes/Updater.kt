/*
 * Contract for updating a batch of DTOs, with the outcome returned as a Result.
 */
package com.example.assessment_android_data_layer.nodes

interface Updater<DTO> {
    suspend fun update(dtos: List<DTO>): Result<Unit>
}
