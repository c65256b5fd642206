/*
 * Converts a rubric tree into DTOs from the top down: each rubric passes its id to its grades and
 * skills, and each skill passes its own id to its tests, which become microtasks. Network ids are
 * reused as local ids.
 */
package com.example.assessment_android_data_layer.dto_convertible

import com.example.assessment_android_data_layer.dtos.GradeDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskDTO
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.dtos.SkillSetDTO
import com.example.assessment_android_network_layer.data.RubricsRouteData
import com.example.room_test.UnixTime

/**
 * The microtask takes its parent skill's id as skillSetId, and the test's description becomes its
 * content.
 */
fun RubricsRouteData.Test.toDTO(skillSetId: Long) = MicrotaskDTO(
    id = id,
    title = title,
    content = description,
    skillSetId = skillSetId,
    critical = critical
)

fun Iterable<RubricsRouteData.Test>.microtasksToDTO(skillSetId: Long) = map { it.toDTO(skillSetId) }

/**
 * A null tests list gives a skill set with no microtasks.
 */
fun RubricsRouteData.Skill.toDTO(rubricId: Long) = SkillSetDTO(
    id = id,
    title = title,
    rubricId = rubricId,
    microtasks = (testsList ?: emptyList()).microtasksToDTO(id)
)

fun Iterable<RubricsRouteData.Skill>.skillSetToDTO(rubricId: Long) = map { it.toDTO(rubricId) }

/**
 * The score is converted with toInt() to fill GradeDTO's Int score.
 */
fun RubricsRouteData.Grade.toDTO(rubricId: Long) = GradeDTO(
    id = id,
    title = title,
    rubricId = rubricId,
    score = score.toInt()
)

fun Iterable<RubricsRouteData.Grade>.gradesToDTO(rubricId: Long) = map { it.toDTO(rubricId) }

/**
 * Null grade or skill lists become empty lists. Every child carries this rubric's id.
 */
fun RubricsRouteData.Rubric.toDTO() = RubricDTO(
    id = id,
    title = title,
    updated = UnixTime(updated),
    weight = weight,
    active = active,
    grades = (gradesList ?: emptyList()).gradesToDTO(id),
    skillSets = (skillsList ?: emptyList()).skillSetToDTO(id)
)

/**
 * Each rubric is converted on its own, and the input order is kept.
 */
fun Iterable<RubricsRouteData.Rubric>.rubricsToDTO() = map { it.toDTO() }
