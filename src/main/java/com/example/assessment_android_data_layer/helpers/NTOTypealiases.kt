package com.example.assessment_android_data_layer.helpers

import com.example.assessment_android_network_layer.data.AssessmentsRouteData

/**
 * Short names for the network layer's question and option lists.
 */
typealias Questions = List<AssessmentsRouteData.Questions>

typealias Options = List<AssessmentsRouteData.Option>
