package com.example.assessment_android_data_layer

/**
 * Calls DbFetches.rubrics() directly, so its exceptions reach the caller unchanged.
 */
internal suspend fun fetchDbRubrics(fetches: InitialLoader.DbFetches): Any? = fetches.rubrics()
