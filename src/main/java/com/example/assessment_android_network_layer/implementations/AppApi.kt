package com.example.assessment_android_network_layer.implementations

import com.example.assessment_android_network_layer.interfaces.AssessmentsApiInterface
import com.example.assessment_android_network_layer.interfaces.RubricsApiInterface
import com.example.assessment_android_network_layer.interfaces.StudentsApiInterface
import com.example.assessment_android_network_layer.interfaces.UserApiInterface
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AppApi : Api {
    /**
     * Read once when the object initializes: the JVM system property assessment.baseUrl when set
     * (ending in '/'), else the WORK ServerEnvironment entry.
     */
    override val baseUrl: String = System.getProperty("assessment.baseUrl") ?: ServerEnvironment.WORK.baseUrl

    /**
     * A property that stores the bearer token for authorization.
     * Null until a token has been set.
     */
    var token: String? = null

    /**
     * A lazy-loaded property that initializes and configures the Retrofit instance.
     */
    private val retrofit: Retrofit by lazy {
        // Built on first access to any route and then shared by all four, so the base URL cannot
        // change afterwards.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            // Gson converter is used for JSON serialization/deserialization.
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * A lazy-loaded property that creates an instance of the 'user' API route.
     */
    override val user: UserApiRoute by lazy {
        val uai = retrofit.create(UserApiInterface::class.java)
        // Passes a property reference rather than the current value, so a token assigned after
        // this route is created still reaches it.
        UserApiRoute(uai, this::token)
    }

    /**
     * A lazy-loaded property that creates an instance of the 'students' API route.
     */
    override val students: StudentsApiRoute by lazy {
        val sai = retrofit.create(StudentsApiInterface::class.java)
        StudentsApiRoute(sai, this::token)
    }

    /**
     * A lazy-loaded property that creates an instance of the 'assessments' API route.
     */
    override val assessments: AssessmentsApiRoute by lazy {
        val aai = retrofit.create(AssessmentsApiInterface::class.java)
        AssessmentsApiRoute(aai, this::token)
    }

    /**
     * A lazy-loaded property that creates an instance of the 'rubrics' API route.
     */
    override val rubrics: RubricsApiRoute by lazy {
        val rai = retrofit.create(RubricsApiInterface::class.java)
        RubricsApiRoute(rai, this::token)
    }

    /**
     * Enum class to easily switch between different API server environments.
     */
    private enum class ServerEnvironment(val baseUrl: String) {
        TEST("https://www.test.assessment.example/"),
        WORK("https://www.assessment.example/"),
    }
}
