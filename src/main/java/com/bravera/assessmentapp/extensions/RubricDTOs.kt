/*
 * Maps rubric ids to titles; if ids repeat, the last rubric's title wins.
 */
package com.bravera.assessmentapp.extensions

import com.example.assessment_android_data_layer.dtos.RubricDTO

fun Iterable<RubricDTO>.toIdTitleMap() = associate { rubricDTO ->  rubricDTO.id to rubricDTO.title }
