package com.example.assessment_android_data_layer.dtos

import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.example.room_test.entity_utils.SchoolFields

/**
 * id is the server's school id.
 */
data class SchoolDTO(
    override val id: Long,
    override val name: String,
) : SchoolFields, Identifiable<Long>
