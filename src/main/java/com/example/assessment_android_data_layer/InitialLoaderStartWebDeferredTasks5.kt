package com.example.assessment_android_data_layer

/**
 * Calls WebLoads.rubrics() directly, so its exceptions reach the caller unchanged.
 */
internal suspend fun fetchWebRubrics(loads: InitialLoader.WebLoads): Any? = loads.rubrics()
