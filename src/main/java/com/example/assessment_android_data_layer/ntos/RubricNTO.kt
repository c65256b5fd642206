/*
 * Adapts a network rubric into an update-checkable form that keeps the rubric itself beside its id
 * and update time.
 */
package com.example.assessment_android_data_layer.ntos

import com.example.assessment_android_network_layer.data.RubricsRouteData
import com.example.room_test.UnixTime

fun RubricsRouteData.Rubric.toUpdateCheckable(): UpdateCheckableRubricNTO {
    return UpdateCheckableRubricNTO(
        id = id,
        updated =  UnixTime(updated),
        self = this
    )
}
