/*
 * Connects a local database and a network API to a set of data nodes exposed through NodeManager.
 * The primary constructor takes both plus a cache directory path, and the secondary one builds all
 * three from an Android Context. Each node gets its own database tables and API endpoints. The
 * assessment and student nodes get a reference to the mutable instructorId property, so they read
 * its value at the time of use rather than a copy taken at construction.
 */
package com.example.assessment_android_data_layer

import android.content.Context

import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.GradeDTO
import com.example.assessment_android_data_layer.dtos.InstructorDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.dtos.SchoolDTO
import com.example.assessment_android_data_layer.dtos.SkillSetDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.nodes.AssessmentNode
import com.example.assessment_android_data_layer.nodes.InstructorNode
import com.example.assessment_android_data_layer.nodes.MicrotaskGradeNode
import com.example.assessment_android_data_layer.nodes.RubricNode
import com.example.assessment_android_data_layer.nodes.StudentNode
import com.example.assessment_android_network_layer.implementations.Api
import com.example.assessment_android_network_layer.implementations.AppApi
import com.example.room_test.AppDatabase
import com.example.room_test.Database
import com.example.room_test.entity_utils.TypeOfGet

import java.net.URLEncoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class DataManager(database: Database<SchoolDTO, InstructorDTO, GradeDTO, MicrotaskDTO, SkillSetDTO, RubricDTO, MicrotaskGradeDTO, AssessmentDTO, StudentDTO>,
                  api: Api,
                  cacheDir : String) : NodeManager {

    /**
     * Builds the database from constructor references for each DTO type, the shared AppApi object
     * and the app's cache directory path.
     */
    constructor(context: Context) : this(
        AppDatabase(context, ::SchoolDTO, ::InstructorDTO, ::RubricDTO, ::GradeDTO, ::SkillSetDTO,
            ::MicrotaskDTO, ::MicrotaskGradeDTO, ::AssessmentDTO, ::StudentDTO),
        AppApi,
        context.cacheDir.absolutePath)

    /**
     * Paths are added directly after baseUrl, so the base URL must end with a slash.
     */
    class AppUrls(private val baseUrl : String){
        fun appTutorial() = "${baseUrl}sailing-blog/rubrics-assessment-app-for-instructors-assessors/"

        fun overallGradePage(email: String, logbookcode: String) = "${baseUrl}instructor/verify_student?studentemail=${URLEncoder.encode(email, "UTF-8")}&logbookcode=${URLEncoder.encode(logbookcode, "UTF-8")}"
    }

    val urls = AppUrls(api.baseUrl)

    /**
     * Starts as null until a caller sets it.
     */
    var instructorId : Long? = null

    /**
     * This node gets its own coroutine scope on the Default dispatcher.
     */
    override val assessments = AssessmentNode(database.assessments, CoroutineScope(Dispatchers.Default), cacheDir, api.assessments, ::instructorId)
    override val instructors = InstructorNode(database.instructors, api.user, database.schools)
    override val rubrics = RubricNode(database.rubrics, database.skillSets, database.microtasks, database.grades, api.rubrics)
    override val students = StudentNode(database.students, api.students, ::instructorId)
    // supplies the ids of all stored students
    override val microtasksGrades = MicrotaskGradeNode(
        { database.students.get(TypeOfGet.All).map { it.id } }, database.microtaskGrades, database.assessments, api.students, api.assessments)

}
