package com.example.assessment_android_data_layer.dto_convertible

import com.example.assessment_android_data_layer.dtos.InstructorDTO
import com.example.assessment_android_data_layer.dtos.SchoolDTO
import com.example.assessment_android_network_layer.data.UserRouteData

/**
 * Only the first school's id is kept. A profile with no schools gets schoolId -1. The id lists,
 * grade colours and fbid start empty.
 */
fun UserRouteData.Profile.toDTO() = InstructorDTO(
    id = id,
    address = address,
    address2 = address2,
    avatar = avatar,
    city = city,
    country = country,
    credentials = credentials,
    depiction = description,
    email = email,
    firstName = firstName,
    lang = lang,
    lastName = lastName,
    loginUsername = loginUsername,
    braveraStatus = braveraStatus,
    phone = phone,
    phoneStudent = phoneStudent,
    state = state,
    zip = zip,
    schoolId = schools.firstOrNull()?.id ?: -1,
    assessmentIds = emptyList(),
    studentIds = emptyList(),
    gradeColors = emptyMap(),
    flags = flags ?: emptyList(),
    fbid = emptyMap()
)

fun Iterable<UserRouteData.Profile>.instructorsToDTO() = map { it.toDTO() }

/**
 * The network id is used directly as the local id.
 */
fun UserRouteData.School.toDTO() = SchoolDTO(
    id = id,
    name = name
)

fun Iterable<UserRouteData.School>.schoolsToDTO() = map { it.toDTO() }
