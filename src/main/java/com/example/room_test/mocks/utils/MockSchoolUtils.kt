package com.example.room_test.mocks.utils

import com.example.room_test.entities.School
import com.example.room_test.entity_utils.SchoolFields
import com.example.room_test.entity_utils.SchoolUtils
import com.example.room_test.mocks.daos.MockDao

/**
 * Narrows the DAO to MockDao; init gets a Long and a String.
 */
class MockSchoolUtils<S : SchoolFields>
    (dao: MockDao<School, School>,
     init: (Long, String) -> S) : SchoolUtils<S>(dao, init)
