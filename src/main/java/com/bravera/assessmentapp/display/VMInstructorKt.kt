@file:JvmName("VMInstructorKt")

package com.bravera.assessmentapp.display

import com.example.assessment_android_data_layer.dtos.InstructorDTO

/**
 * info joins status and depiction with a blank line between them.
 */
fun InstructorDTO.toDisplay() = VMInstructor(firstName, braveraStatus + "\n\n" + depiction)

fun Iterable<InstructorDTO>.toDisplayList() = map { it.toDisplay() }
