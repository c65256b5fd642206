/*
 * Pairs the id and UnixTime update stamp that UpdateCheckable requires with the network rubric
 * they came from, kept as self.
 */
package com.example.assessment_android_data_layer.ntos

import com.example.assessment_android_data_layer.filters.UpdateCheckable
import com.example.assessment_android_network_layer.data.RubricsRouteData
import com.example.room_test.UnixTime

data class UpdateCheckableRubricNTO(
    override val id:Long,
    override val updated: UnixTime,
    val self: RubricsRouteData.Rubric
): UpdateCheckable
