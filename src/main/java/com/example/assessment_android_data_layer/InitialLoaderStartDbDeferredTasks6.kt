package com.example.assessment_android_data_layer

/**
 * Any? result from DbFetches.students(); callers must cast it to the expected type.
 */
internal suspend fun fetchDbStudents(fetches: InitialLoader.DbFetches): Any? = fetches.students()
