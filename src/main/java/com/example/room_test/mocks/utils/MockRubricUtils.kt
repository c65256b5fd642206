package com.example.room_test.mocks.utils

import com.example.room_test.UnixTime
import com.example.room_test.entities.Rubric
import com.example.room_test.entities.RubricWithRelations
import com.example.room_test.entity_utils.GradeFields
import com.example.room_test.entity_utils.MicrotaskFields
import com.example.room_test.entity_utils.RubricFields
import com.example.room_test.entity_utils.RubricUtils
import com.example.room_test.entity_utils.SkillSetFields
import com.example.room_test.entity_utils.TypeOfGet
import com.example.room_test.mocks.daos.MockDao

/**
 * Constructor order is skillSets, gradeInit, skillSetInit, rubricInit; RubricUtils takes rubricInit,
 * gradeInit, skillSetInit, skillSets, so the super call reorders them. Match by name, not position.
 */
class MockRubricUtils<T : GradeFields,
        Y: MicrotaskFields,
        S : SkillSetFields<Y>,
        R : RubricFields<T, Y, S>>(
    dao: MockDao<Rubric, RubricWithRelations>,
    skillSets: ((TypeOfGet) -> List<S>),
    gradeInit: (Long, String, Long, Int) -> T,
    skillSetInit: (Long, String, Long, List<Y>) -> S,
    rubricInit: (Long, String, UnixTime, Long, Boolean, List<T>, List<S>) -> R): RubricUtils<T, Y, S, R>(dao, rubricInit, gradeInit, skillSetInit, skillSets)
