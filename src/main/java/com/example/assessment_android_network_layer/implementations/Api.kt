/*
 * Describes an API as a base URL plus one typed route object per resource.
 */
package com.example.assessment_android_network_layer.implementations

interface Api {
    val baseUrl: String
    val students: StudentsApiRoute
    val rubrics: RubricsApiRoute
    val assessments: AssessmentsApiRoute
    val user: UserApiRoute
}
