package com.example.assessment_android_data_layer.synchronizer_realizations

import com.example.assessment_android_network_layer.data.AssessmentsRouteData

/**
 * Short local name for the network layer's assessment type.
 */
typealias Assessment = AssessmentsRouteData.Assessment
