package com.example.assessment_android_data_layer.dtos

import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.example.room_test.entity_utils.MicrotaskFields

/**
 * critical is 1 for a critical microtask.
 */
data class MicrotaskDTO(
    override val id: Long,
    override val title: String,
    override val content: String,
    override val skillSetId: Long,
    override val critical: Long,
) : MicrotaskFields, Identifiable<Long>
