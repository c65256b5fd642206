/*
 * Holds the Gson-mapped bodies for assessment routes. Request classes are serialized into JSON,
 * and response classes are filled from JSON. `SerializedName` maps Kotlin property names to wire
 * keys such as "vs", "msg" and "school_id". Each response keeps its payload in its own named field
 * and also exposes it through the `Response` interface's `data` property, so callers can handle
 * any response the same way.
 */
package com.example.assessment_android_network_layer.data

import com.example.assessment_android_network_layer.helpers.toEmptyLists
import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.google.gson.annotations.SerializedName

class AssessmentsRouteData {
    /**
     * Satisfies `Identifiable<Long>` through `id`; `schoolId` and `rubricsId` read the "school_id"
     * and "rubrics_id" keys, matching the keys the requests send.
     */
    class Assessment(
        override val id: Long,
        val date: Long,
        val created: Long,
        val students: List<Long>,
        @SerializedName("school_id") val schoolId: Long,
        @SerializedName("rubrics_id") val rubricsId: Long
    ): Identifiable<Long>

    /**
     * In every response class, `data` is a getter over a constructor field, so it always reflects
     * the deserialized value and stores nothing of its own.
     */
    class Responses {
        class Add(
            val assessment: Assessment?,
            override val status: ResponseStatus,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ): Response<Assessment> {
            /**
             * Yields null when the JSON body carries no "assessment" key.
             */
            override val data: Assessment? get() = assessment
        }

        class Get(
            val assessments: List<Assessment>?,
            override val status: ResponseStatus,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ): Response<List<Assessment>> {
            override val data: List<Assessment>? get() = assessments
        }

        class Update(
            val assessment: Assessment?,
            override val status: ResponseStatus,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ): Response<Assessment> {
            override val data: Assessment? get() = assessment
        }

        /**
         * Declared open so it can be subclassed; `data` passes the removed id through unchanged,
         * keeping its `Long?` type.
         */
        open class Delete(
            val removed: Long?,
            override val status: ResponseStatus,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ): Response<Long?> {
            override val data: Long? get() = removed
        }

        data class Report(
            override val status: ResponseStatus = ResponseStatus.UNDEFINED,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ): Response<Unit>{
            /**
             * Carries no payload, so `data` is an empty `Unit` getter. Because every parameter has
             * a default, a `Report` can be built with no arguments, and its status is then
             * `UNDEFINED`.
             */
            override val data: Unit get() {}
        }

        class AddStudents(
            @SerializedName("added_students") val addedStudents: List<Long>?,
            @SerializedName("invalid_students") val invalidStudents: List<Long>?,
            override val status: ResponseStatus,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ): Response<Pair<List<Long>, List<Long>>?> {
            /**
             * `data` is null only when both lists are absent. Otherwise the nullable pair goes
             * through `toEmptyLists` to produce the declared non-null pair type. For example,
             * `addedStudents=[1,2]` with `invalidStudents=null` yields a non-null result built
             * from `([1,2], null)`.
             */
            override val data get() = if (addedStudents == null && invalidStudents == null) null else Pair(addedStudents, invalidStudents).toEmptyLists()
        }

        class RemoveStudents(
            @SerializedName("removed_students") val removedStudents: List<Long>?,
            @SerializedName("invalid_students") val invalidStudents: List<Long>?,
            override val status: ResponseStatus,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ): Response<Pair<List<Long>, List<Long>>?> {
            /**
             * Follows the same rule as `AddStudents`: null only when the removed and invalid lists
             * are both missing.
             */
            override val data get() = if (removedStudents == null && invalidStudents == null) null else Pair(removedStudents, invalidStudents).toEmptyLists()
        }

        class SaveGrades(
            val results: List<GradeResult>?,
            override val status: ResponseStatus,
            @SerializedName("vs") override val version: String = "",
            @SerializedName("msg") override val message: String? = null
        ): Response<List<SaveGrades.GradeResult>?> {
            override val data: List<GradeResult>? get() = results

            /**
             * `localId` uses the same "local_id" key that `Requests.SaveGrades.Result.id` sends,
             * so each returned entry can be paired with the submitted entry that has that value.
             */
            class GradeResult(
                @SerializedName("local_id") val localId: Long,
                val id: Long,
                @SerializedName("msg") val message: String? = null
            )
        }
    }

    class Requests {
        /**
         * Student ids go out under "students_add" here but under "students" in `Update`, so the
         * two requests are not interchangeable on the wire.
         */
        data class Add(
            val date: Long,
            @SerializedName("school_id") val schoolId: Long,
            @SerializedName("rubrics_id") val rubricId: Long,
            @SerializedName("students_add") val studentIds: List<Long>
        )

        data class Update(
            @SerializedName("assessment_id") val assessmentId: Long,
            val date: Long,
            @SerializedName("school_id") val schoolId: Long,
            @SerializedName("rubrics_id") val rubricId: Long,
            @SerializedName("students") val studentIds: List<Long>
        )

        data class Delete(
            @SerializedName("assessment_id") val assessmentId: Long
        )

        data class AddStudents(
            @SerializedName("assessment_id") val assessmentId: Long,
            val students: List<Long>
        )

        data class RemoveStudents(
            @SerializedName("assessment_id") val assessmentId: Long,
            val students: List<Long>
        )

        data class GetReport(
            @SerializedName("assessment_id") val assessmentId: Long,
            @SerializedName("student_id") val studentId: Long
        )

        data class SaveGrades(
            @SerializedName("assessment_id") val assessmentId: Long,
            val results: List<Result>
        ) {
            /**
             * The property `id` is written as "local_id" and `lastSyncTime` as "t". Renaming these
             * Kotlin properties leaves the JSON unchanged, but editing the annotations changes
             * what is sent.
             */
            class Result(
                @SerializedName("local_id") val id: Long,
                @SerializedName("student_id") val studentId: Long,
                @SerializedName("microtask_id") val microtaskId: Long,
                @SerializedName("grade_id") val gradeId: Long,
                @SerializedName("t") val lastSyncTime: Long
            )
        }
    }
}
