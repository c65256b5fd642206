/*
 * Holds the login and tab routers. Reading any of them before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.bravera.assessmentapp.navigation

object Navigator {
    lateinit var loginRouter: LoginRouter
    lateinit var assessmentsRouter: AssessmentsRouter
    lateinit var studentsRouter: StudentsRouter
    lateinit var settingsRouter: SettingsRouter
}
