/*
 * Ties SkillSetUtils to a MockDao whose results are SkillSetWithRelations, adding no behavior.
 */
package com.example.room_test.mocks.utils

import com.example.room_test.entities.SkillSet
import com.example.room_test.entities.SkillSetWithRelations
import com.example.room_test.entity_utils.MicrotaskFields
import com.example.room_test.entity_utils.SkillSetFields
import com.example.room_test.entity_utils.SkillSetUtils
import com.example.room_test.mocks.daos.MockDao

/**
 * Takes microtaskInit before skillSetInit, while SkillSetUtils takes skillSetInit first, so the
 * super call swaps them; microtaskInit has the same signature as MockMicrotaskUtils's init.
 */
class MockSkillSetUtils<M : MicrotaskFields, S : SkillSetFields<M>>(
    dao: MockDao<SkillSet, SkillSetWithRelations>,
    microtaskInit: (Long, String, String, Long, Long) -> M,
    skillSetInit: (Long, String, Long, List<M>) -> S) : SkillSetUtils<M, S>(dao, skillSetInit, microtaskInit)
