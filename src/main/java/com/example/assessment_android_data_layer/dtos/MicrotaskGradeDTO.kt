package com.example.assessment_android_data_layer.dtos

import com.example.assessment_android_data_layer.filters.Synchronizable
import com.example.assessment_android_network_layer.data.StudentsRouteData
import com.example.room_test.UnixTime
import com.example.room_test.entity_utils.MicrotaskGradeFields
import com.example.room_test.newId

/**
 * assessmentId is the local id of the assessment, assessmentSid its server id. lastUpdate is in
 * Unix seconds.
 */
data class MicrotaskGradeDTO(
    override val id: Long,
    override val serverId: Long?,
    override val isSynced: Boolean,
    override val lastUpdate: UnixTime,
    override val assessmentId: Long?,
    override val assessmentSid: Long?,
    override val gradeId: Long,
    override val microtaskId: Long,
    override val studentId: Long,
) : MicrotaskGradeFields, Synchronizable {

    fun mutate(isSynced: Boolean = this.isSynced, assessmentSid: Long? = this.assessmentSid, gradeId: Long = this.gradeId) =
        copy(isSynced = isSynced, assessmentSid = assessmentSid, gradeId = gradeId)

    /**
     * Takes the server's grade; the local id and the local assessment id stay.
     */
    fun mutate(nto: StudentsRouteData.Results) = copy(
        serverId = nto.id,
        isSynced = true,
        lastUpdate = UnixTime(nto.lastSyncTime),
        assessmentSid = nto.assessmentId,
        gradeId = nto.gradeId,
        microtaskId = nto.microtaskId
    )

    companion object {
        /**
         * A new local grade, given now: new local id, no server ids, not synced.
         */
        fun toAdd(assessmentId: Long, microtaskId: Long, studentId: Long, gradeId: Long) = MicrotaskGradeDTO(
            Long.newId(), null, false, UnixTime(System.currentTimeMillis() / 1000), assessmentId, null, gradeId, microtaskId, studentId
        )
    }
}
