/*
 * A rubric's grade, with a title, a score and the id of the rubric it belongs to, identified by a
 * Long id.
 */
package com.example.assessment_android_data_layer.dtos

import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.example.room_test.entity_utils.GradeFields

data class GradeDTO(
    override val id: Long,
    override val title: String,
    override val rubricId: Long,
    override val score: Int,
) : GradeFields, Identifiable<Long>
