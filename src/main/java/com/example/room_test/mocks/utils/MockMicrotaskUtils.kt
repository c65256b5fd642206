package com.example.room_test.mocks.utils

import com.example.room_test.entities.Microtask
import com.example.room_test.entity_utils.MicrotaskFields
import com.example.room_test.entity_utils.MicrotaskUtils
import com.example.room_test.mocks.daos.MockDao

/**
 * Only narrows the DAO to MockDao.
 */
class MockMicrotaskUtils<T : MicrotaskFields>(
    dao: MockDao<Microtask, Microtask>,
    init: (Long, String, String, Long, Long) -> T) : MicrotaskUtils<T>(dao, init)
