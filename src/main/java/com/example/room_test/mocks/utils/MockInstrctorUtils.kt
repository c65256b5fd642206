package com.example.room_test.mocks.utils

import com.example.room_test.entities.Instructor
import com.example.room_test.entity_utils.InstructorFields
import com.example.room_test.entity_utils.InstructorUtils
import com.example.room_test.mocks.daos.MockDao

import kotlin.jvm.functions.FunctionN

/**
 * The init here is a FunctionN, so it is called with a variable argument list rather than a
 * fixed-arity lambda.
 */
class MockInstrctorUtils<DTO : InstructorFields>(
    dao: MockDao<Instructor, Instructor>,
    init: FunctionN<DTO>) : InstructorUtils<DTO>(dao, init)
