package com.example.room_test.mocks.utils

import com.example.room_test.entities.Instructor
import com.example.room_test.entity_utils.InstructorConstructor
import com.example.room_test.entity_utils.InstructorFields
import com.example.room_test.entity_utils.InstructorUtils
import com.example.room_test.mocks.daos.MockDao

/**
 * The init takes the 24 Instructor columns in entity order.
 */
class MockInstrctorUtils<DTO : InstructorFields>(
    dao: MockDao<Instructor, Instructor>,
    init: InstructorConstructor<DTO>) : InstructorUtils<DTO>(dao, init)
