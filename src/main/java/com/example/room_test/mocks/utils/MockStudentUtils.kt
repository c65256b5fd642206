package com.example.room_test.mocks.utils

import com.example.room_test.entities.Student
import com.example.room_test.entities.StudentWithRelations
import com.example.room_test.entity_utils.StudentFields
import com.example.room_test.entity_utils.StudentUtils
import com.example.room_test.mocks.daos.MockDao

/**
 * init takes nine values, the last a List<Long>.
 */
class MockStudentUtils<S : StudentFields>(
    dao: MockDao<Student, StudentWithRelations>,
    init: (Long, String, String, String, String, Int, String, Long, List<Long>) -> S) : StudentUtils<S>(dao, init)
