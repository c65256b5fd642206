/*
 * Contract for reading entities, with the selection described by TypeOfGet.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.room_test.entity_utils.TypeOfGet

interface Getter<DTO>{
    suspend fun get(type: TypeOfGet): List<DTO>
}
