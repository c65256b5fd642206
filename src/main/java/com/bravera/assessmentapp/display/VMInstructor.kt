/*
 * Maps instructor DTOs to settings display models.
 */
package com.bravera.assessmentapp.display

import com.ixlatec.ui.settings_navigation_route.main.interfaces.UserDisplay
import com.example.assessment_android_data_layer.dtos.InstructorDTO

data class VMInstructor(
    override val name: String,
    override val info: String
) : UserDisplay

/**
 * info joins the status and the depiction with one blank line between them.
 */
fun InstructorDTO.toDisplay() = VMInstructor(firstName, braveraStatus + "\n\n" + depiction)

fun Iterable<InstructorDTO>.toDisplayList() = map { it.toDisplay() }
