/*
 * Describes the JSON bodies of the students route for Gson, which maps the short or snake_case
 * keys through @SerializedName. Requests holds the outgoing bodies for adding, removing and
 * querying results. Responses holds one wrapper per call, each implementing Response so callers
 * read status, version, message and the payload through data.
 */
package com.example.assessment_android_network_layer.data

import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.google.gson.annotations.SerializedName

class StudentsRouteData {
    class Responses {
        /**
         * data returns the non-nullable students list, while the other three wrappers expose a
         * nullable payload.
         */
        data class Get(
            val students: List<Student>,
            override val status: ResponseStatus,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ) : Response<List<Student>> {
            override val data: List<Student>
                get() = students
        }

        data class Add(
            val student: Student?,
            override val status: ResponseStatus,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ) : Response<Student> {
            override val data: Student?
                get() = student
        }

        /**
         * The reply names the removed id "removed_student", whereas the request body sends it as
         * "student_id".
         */
        data class Remove(
            @SerializedName("removed_student") val studentId: Long?,
            override val status: ResponseStatus,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ) : Response<Long> {
            override val data: Long?
                get() = studentId
        }

        /**
         * Each StudentResult carries its own error, so a single reply can mix students that
         * succeeded with ones that failed.
         */
        data class Results(
            @SerializedName("student_results") val studentsResults: List<StudentResult>?,
            override val status: ResponseStatus,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ) : Response<List<StudentResult>> {
            override val data: List<StudentResult>?
                get() = studentsResults
        }
    }

    class Requests {
        data class Add(
            val email: String,
            val logbookpass: String,
        )

        data class Remove(
            @SerializedName("student_id") val studentId: Long,
        )

        /**
         * The id list goes out under the JSON key "students".
         */
        data class Results(
            @SerializedName("students") val studentIds: List<Long>,
        )
    }

    /**
     * The Identifiable id comes from the JSON key "sid".
     */
    class Student(
        val name: String,
        val email: String,
        val logbookpass: String,
        val rank: String,
        val level: String,
        @SerializedName("sid") override val id: Long,
        @SerializedName("theory_rank") val theoryRank: String,
        @SerializedName("qualified_days") val qualifiedDays: Long,
    ) :
        Identifiable<Long>

    class StudentResult(
        @SerializedName("student_id") val studentId: Long,
        val results: List<Results>,
        val error: String?,
    )

    class Results(
        override val id: Long,
        @SerializedName("assessment_id") val assessmentId: Long,
        @SerializedName("microtask_id") val microtaskId: Long,
        @SerializedName("grade_id") val gradeId: Long,
        @SerializedName("t") val lastSyncTime: Long,
    ) : Identifiable<Long>
}
