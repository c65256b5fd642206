/*
 * Narrows MicrotaskGradeUtils to a MockDao, with all behavior inherited.
 */
package com.example.room_test.mocks.utils

import com.example.room_test.UnixTime
import com.example.room_test.entities.MicrotaskGrade
import com.example.room_test.entity_utils.MicrotaskGradeFields
import com.example.room_test.entity_utils.MicrotaskGradeUtils
import com.example.room_test.mocks.daos.MockDao

/**
 * init has the same nine-argument signature as the microtask grade init of MockAssessmentUtils, so
 * one function can serve both.
 */
class MockMicrotaskGradeUtils<T : MicrotaskGradeFields>(
    dao: MockDao<MicrotaskGrade, MicrotaskGrade>,
    init: (Long, Long?, Boolean, UnixTime, Long?, Long?, Long, Long, Long) -> T) : MicrotaskGradeUtils<T>(dao, init)
