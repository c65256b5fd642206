/*
 * Default read that forwards the TypeOfGet selection straight to the entity utils unchanged.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.room_test.entity_utils.EntityUtils
import com.example.room_test.entity_utils.TypeOfGet

interface GetterRealization<DTO>{
    val utils: EntityUtils<DTO>
    suspend fun get(type: TypeOfGet) = utils.get(type)
}
