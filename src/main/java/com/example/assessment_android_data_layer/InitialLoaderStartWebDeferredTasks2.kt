package com.example.assessment_android_data_layer

/**
 * Calls WebLoads.assessments() directly, so its failures propagate to the caller unchanged.
 */
internal suspend fun fetchWebAssessments(loads: InitialLoader.WebLoads): Any? = loads.assessments()
