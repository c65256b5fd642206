package com.example.assessment_android_data_layer

/**
 * Passes straight through to the assessments fetch held by DbFetches.
 */
internal suspend fun loadDbAssessments(fetches: InitialLoader.DbFetches) = fetches.assessments()
