package com.example.assessment_android_data_layer

/**
 * Web counterpart of fetchDbMicrotaskGrades; its result is untyped and needs casting.
 */
internal suspend fun fetchWebMicrotaskGrades(loads: InitialLoader.WebLoads): Any? = loads.microtaskGrades()
