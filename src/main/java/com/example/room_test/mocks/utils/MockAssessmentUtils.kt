/*
 * Lets AssessmentUtils run against a MockDao of Assessment entities returning
 * AssessmentWithRelations, with all behavior inherited.
 */
package com.example.room_test.mocks.utils

import com.example.room_test.UnixTime
import com.example.room_test.entities.Assessment
import com.example.room_test.entities.AssessmentWithRelations
import com.example.room_test.entity_utils.AssessmentFields
import com.example.room_test.entity_utils.AssessmentUtils
import com.example.room_test.entity_utils.MicrotaskGradeFields
import com.example.room_test.mocks.daos.MockDao

/**
 * This class takes the microtask grade init before the assessment init, while AssessmentUtils
 * takes them in reverse order, so the super call swaps them; match them by name.
 */
class MockAssessmentUtils<T : MicrotaskGradeFields, N : AssessmentFields<T>>(
    dao: MockDao<Assessment, AssessmentWithRelations>,
    microtaskGradeFieldsInit: (Long, Long?, Boolean, UnixTime, Long?, Long?, Long, Long, Long) -> T,
    assessmentFieldsInit: (Long, Long?, UnixTime, Boolean, Long, Long, Long, List<T>, List<Long>) -> N) :
        AssessmentUtils<T, N>(dao, assessmentFieldsInit, microtaskGradeFieldsInit)
