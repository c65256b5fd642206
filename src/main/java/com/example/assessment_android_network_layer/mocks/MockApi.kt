/*
 * Singleton Api that builds every route on a mock service instead of a network client. All routes
 * share one mutable token held on this object.
 */
package com.example.assessment_android_network_layer.mocks

import com.example.assessment_android_network_layer.implementations.Api
import com.example.assessment_android_network_layer.implementations.AssessmentsApiRoute
import com.example.assessment_android_network_layer.implementations.RubricsApiRoute
import com.example.assessment_android_network_layer.implementations.StudentsApiRoute
import com.example.assessment_android_network_layer.implementations.UserApiRoute

object MockApi: Api {
    override val baseUrl: String = "https://www.googol.com/"

    /**
     * Starts as null. It lives on the singleton, so a value written through one route stays
     * visible to the other routes for the life of the process.
     */
    var token: String? = null

    // Each route reads and writes the shared token through a property reference
    override val rubrics: RubricsApiRoute = RubricsApiRoute(MockRubricApi(), ::token)

    override val user: UserApiRoute = UserApiRoute(MockUserApi(), ::token)

    override val students: StudentsApiRoute = StudentsApiRoute(MockStudentApi(), ::token)

    override val assessments: AssessmentsApiRoute = AssessmentsApiRoute(MockAssessmentApi(), ::token)
}
