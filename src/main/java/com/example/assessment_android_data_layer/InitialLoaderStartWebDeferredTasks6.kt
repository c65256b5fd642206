package com.example.assessment_android_data_layer

/**
 * Web counterpart of fetchDbStudents; its Any? result needs a cast.
 */
internal suspend fun fetchWebStudents(loads: InitialLoader.WebLoads): Any? = loads.students()
