package com.example.assessment_android_data_layer

/**
 * Returns Any? from DbFetches.microtaskGrades(), so callers must cast the result.
 */
internal suspend fun fetchDbMicrotaskGrades(fetches: InitialLoader.DbFetches): Any? = fetches.microtaskGrades()
