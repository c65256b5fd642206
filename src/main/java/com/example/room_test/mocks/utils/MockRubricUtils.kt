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
 * Constructor order is closure, grade, skill set, rubric; RubricUtils takes rubric, grade, skill
 * set, closure, so the super call reorders them. Match by name, not position.
 */
class MockRubricUtils<T : GradeFields,
        Y: MicrotaskFields,
        S : SkillSetFields<Y>,
        R : RubricFields<T, Y, S>>(
    dao: MockDao<Rubric, RubricWithRelations>,
    closure: ((TypeOfGet) -> List<S>),
    gradeClass: (Long, String, Long, Int) -> T,
    skillSetClass: (Long, String, Long, List<Y>) -> S,
    rubricClass: (Long, String, UnixTime, Long, Boolean, List<T>, List<S>) -> R): RubricUtils<T, Y, S, R>(dao, rubricClass, gradeClass, skillSetClass, closure)
