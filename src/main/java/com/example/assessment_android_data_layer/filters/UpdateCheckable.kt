package com.example.assessment_android_data_layer.filters

import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.example.room_test.UnixTime

/**
 * A mutual entity that is to be used along with the [RubricFilter] for local sync operations. An author should inherit this interface via his conversion object
 */
interface UpdateCheckable: Identifiable<Long> {
    /**
     * Compared with a strict less-than, so a larger value means newer.
     */
    val updated: UnixTime
}
