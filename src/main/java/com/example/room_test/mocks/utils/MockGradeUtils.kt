/*
 * Binds GradeUtils to a MockDao of Grade entities, with all behavior inherited.
 */
package com.example.room_test.mocks.utils

import com.example.room_test.entities.Grade
import com.example.room_test.entity_utils.GradeFields
import com.example.room_test.entity_utils.GradeUtils
import com.example.room_test.mocks.daos.MockDao

/**
 * The DAO's entity and result types are both Grade.
 */
class MockGradeUtils<T : GradeFields>(
    dao: MockDao<Grade, Grade>,
    init: (Long, String, Long, Int) -> T) : GradeUtils<T>(dao, init)
