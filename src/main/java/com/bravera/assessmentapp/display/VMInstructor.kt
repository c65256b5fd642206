package com.bravera.assessmentapp.display

import com.ixlatec.ui.settings_navigation_route.main.interfaces.UserDisplay

/**
 * Has no id, so unlike the other display models it is not Identifiable.
 */
data class VMInstructor(
    override val name: String,
    override val info: String
) : UserDisplay
