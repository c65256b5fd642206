package com.example.assessment_android_data_layer

/**
 * Returns Any? from WebLoads.instructors(), so callers must cast the result.
 */
internal suspend fun fetchWebInstructors(loads: InitialLoader.WebLoads): Any? = loads.instructors()
