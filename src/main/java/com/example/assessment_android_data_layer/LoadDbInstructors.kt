package com.example.assessment_android_data_layer

/**
 * Passes straight through to the instructors fetch held by DbFetches.
 */
internal suspend fun loadDbInstructors(fetches: InitialLoader.DbFetches) = fetches.instructors()
