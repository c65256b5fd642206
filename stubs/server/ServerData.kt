// Stand-in for the assessment server's data (see AssessmentServer.kt): the records it keeps in
// memory, in the JSON shapes of the app's network layer, and their seed (seed.json beside this
// file). @Transient fields are the server's own bookkeeping: read from the seed, never sent.
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class Instructor(val password: String, val profile: JsonObject) {
    val id get() = profile["id"].asLong
    val username: String get() = profile["loginUsername"].asString
    val email: String get() = profile["email"].asString
    val schoolIds get() = profile["schools"].asJsonArray.map { it.asJsonObject["id"].asLong }
}

class Rubric(
    val id: Long,
    var title: String,
    var updated: Long,
    val weight: Long,
    val active: Boolean,
    @SerializedName("grades_list") val grades: MutableList<Grade>,
    @SerializedName("skills_list") val skills: MutableList<Skill>,
) {
    val microtasks get() = skills.flatMap { it.tests }
}

class Grade(val id: Long, var score: Long, var title: String, val passed: Boolean)

class Skill(
    val id: Long,
    val weight: Long,
    var title: String,
    val active: Boolean,
    @SerializedName("tests_list") val tests: MutableList<Microtask>,
)

class Microtask(val id: Long, var title: String, var description: String, val critical: Long, val weight: Long, val active: Boolean)

class Student(
    val sid: Long,
    var name: String,
    val email: String,
    val logbookpass: String,
    var rank: String,
    var level: String,
    @SerializedName("theory_rank") var theoryRank: String,
    @SerializedName("qualified_days") var qualifiedDays: Long,
    /** Ids of the instructors this student is enrolled with. */
    @Transient val instructors: MutableSet<Long>,
)

class Assessment(
    val id: Long,
    var date: Long,
    val created: Long,
    var students: List<Long>,
    @SerializedName("school_id") var schoolId: Long,
    @SerializedName("rubrics_id") var rubricsId: Long,
    /** Id of the instructor who made it. */
    @Transient val owner: Long,
)

/** One grade of a student on one microtask in one assessment. */
class MicrotaskGrade(
    val id: Long,
    @SerializedName("assessment_id") val assessmentId: Long,
    @SerializedName("student_id") @Transient val studentId: Long,
    @SerializedName("microtask_id") val microtaskId: Long,
    @SerializedName("grade_id") var gradeId: Long,
    var t: Long,
)

/** A forgot-password request, kept as the mail the real server would send. */
class ResetRequest(val instructorId: Long, val email: String, val time: Long)

/** Everything the server keeps; seed.json has this shape, without resetRequests. */
class ServerData(
    val instructors: MutableList<Instructor> = mutableListOf(),
    val rubrics: MutableList<Rubric> = mutableListOf(),
    val students: MutableList<Student> = mutableListOf(),
    val assessments: MutableList<Assessment> = mutableListOf(),
    val grades: MutableList<MicrotaskGrade> = mutableListOf(),
) {
    val resetRequests = mutableListOf<ResetRequest>()
}
