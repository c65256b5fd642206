package com.example.room_test.entity_utils

// Builds a student DTO from: id, name, email, level, logbookPass, qualifiedDays, rank, instructorId, microtaskGradeIds
typealias StudentConstructor<T> = (Long, String, String, String, String, Int, String, Long, List<Long>) -> T
