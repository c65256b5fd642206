package com.example.room_test.entity_utils

// Builds an instructor DTO from the Instructor columns, in entity order: id, address, address2,
// avatar, city, country, credentials, depiction, email, firstName, lang, lastName, loginUsername,
// braveraStatus, phone, phoneStudent, state, zip, schoolId, assessmentIds, studentIds, gradeColors,
// flags, fbid
typealias InstructorConstructor<T> = (Long, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, Long, List<Long>, List<Long>, Map<String, Int>, List<String>, Map<Int, Int>) -> T
