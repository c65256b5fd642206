/*
 * Read-only properties of a microtask grade; the ids typed nullable may be absent.
 */
package com.example.room_test.entity_utils

import com.example.room_test.UnixTime

interface MicrotaskGradeFields {

    val assessmentId:Long?
    val assessmentSid:Long?
    val gradeId:Long
    val id:Long
    val lastUpdate:UnixTime
    val microtaskId:Long
    val serverId:Long?
    val studentId:Long
    val isSynced:Boolean

}
