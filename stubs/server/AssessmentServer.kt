// Stand-in for the assessment server (the instructor API under /api-instructor/v1 that the app's
// network layer calls): a plain HTTP server on 127.0.0.1 that keeps instructors, rubrics,
// students, assessments and grades in memory (seeded from seed.json beside this file) and answers
// each route the app calls, in the reply envelope the app reads (status, msg, payload key).
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lowagie.text.Document
import com.lowagie.text.Font
import com.lowagie.text.FontFactory
import com.lowagie.text.Paragraph
import com.lowagie.text.pdf.PdfWriter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.lang.reflect.Modifier
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.time.Instant
import java.time.ZoneOffset
import java.util.UUID

class AssessmentServer private constructor(private val http: HttpServer) {
    /** The address the app is pointed at, e.g. "http://127.0.0.1:PORT/". */
    val baseUrl = "http://127.0.0.1:${http.address.port}/"

    private val wire: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private lateinit var data: ServerData
    private val tokens = mutableMapOf<String, Long>()
    private var lastId = 0L

    init {
        reset()
        http.createContext("/") { exchange -> answer(exchange) }
        http.start()
    }

    /** Back to seed.json; issued tokens are dropped. */
    @Synchronized
    fun reset() {
        data = load()
        tokens.clear()
        lastId = with(data) { (assessments.map { it.id } + students.map { it.sid } + grades.map { it.id }).maxOrNull() ?: 0 }
    }

    fun stop() {
        http.stop(0)
        System.getProperties().remove(RUNNING)
    }

    /** Runs [block] on the stored data under the server's lock (e.g. to change a rubric between loads). */
    @Synchronized
    fun <T> edit(block: ServerData.() -> T): T = data.block()

    val rubrics get() = edit { rubrics.toList() }
    val students get() = edit { students.toList() }
    val assessments get() = edit { assessments.toList() }
    val grades get() = edit { grades.toList() }
    val resetRequests get() = edit { resetRequests.toList() }

    private class Reply(val code: Int, val type: String, val body: ByteArray)

    private class Failure(val msg: String, val status: String = "error", val code: Int = 200) : Exception(msg)

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.path.removePrefix("/api-instructor/v1")
            val text = exchange.requestBody.reader().readText()
            val body = if (text.isBlank()) JsonObject() else wire.fromJson(text, JsonObject::class.java)
            synchronized(this) { route(exchange.requestMethod + " " + path, body, exchange.requestHeaders.getFirst("X-Auth-Token")) }
        } catch (e: Failure) {
            json(e.code, "status" to e.status, "msg" to e.msg)
        } catch (e: Exception) {
            json(400, "status" to "error", "msg" to "Bad request: ${e.message}")
        }
        exchange.responseHeaders.set("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.code, reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    private fun route(route: String, body: JsonObject, token: String?): Reply {
        when (route) {
            "POST /login" -> return login(body)
            "POST /password_reset" -> return passwordReset(body)
        }
        val call = protected[route] ?: throw Failure("Unknown route $route", code = 404)
        val me = tokens[token]?.let { id -> data.instructors.first { it.id == id } }
            ?: throw Failure("Please sign in again", "auth_required", if (route.endsWith("/report")) 401 else 200)
        return call(me, body)
    }

    private val protected: Map<String, (Instructor, JsonObject) -> Reply> = mapOf(
        "GET /profile" to { me, _ -> success("profile" to me.profile) },
        "GET /rubrics" to { _, _ -> success("rubrics_list" to data.rubrics) },
        "GET /students" to { me, _ -> success("students" to data.students.filter { me.id in it.instructors }) },
        "POST /students/add" to ::addStudent,
        "POST /students/results" to ::studentResults,
        "GET /assessments" to { me, _ -> success("assessments" to data.assessments.filter { it.owner == me.id }) },
        "POST /assessments/add" to ::addAssessment,
        "POST /assessments/update" to ::updateAssessment,
        "POST /assessments/delete" to ::deleteAssessment,
        "POST /assessments/grade" to ::saveGrades,
        "POST /assessments/report" to ::report,
    )

    private fun login(body: JsonObject): Reply {
        val me = data.instructors.firstOrNull {
            it.username.equals(body.string("username"), ignoreCase = true) && it.password == body.string("password")
        } ?: throw Failure("Wrong username or password")
        val token = UUID.randomUUID().toString()
        tokens[token] = me.id
        return success("auth_token" to token, "profile" to me.profile)
    }

    private fun passwordReset(body: JsonObject): Reply {
        val email = body.string("email")?.trim().orEmpty()
        if (email.isEmpty()) throw Failure("Please enter your email")
        val account = data.instructors.firstOrNull { it.email.equals(email, true) || it.username.equals(email, true) }
            ?: throw Failure("No account found for $email")
        data.resetRequests += ResetRequest(account.id, email, now())
        return success()
    }

    private fun addStudent(me: Instructor, body: JsonObject): Reply {
        val email = body.string("email")?.trim().orEmpty()
        val logbookpass = body.string("logbookpass")?.trim().orEmpty()
        if ('@' !in email || logbookpass.isEmpty()) throw Failure("Enter the student's email and logbook code")
        val student = data.students.firstOrNull { it.email.equals(email, true) }
            ?: Student(++lastId, email.substringBefore('@'), email, logbookpass, "", "", "", 0, mutableSetOf())
                .also { data.students += it }
        if (student.logbookpass != logbookpass) throw Failure("The logbook code does not match $email")
        if (!student.instructors.add(me.id)) throw Failure("${student.name} is already one of your students")
        return success("student" to student)
    }

    private fun studentResults(me: Instructor, body: JsonObject): Reply =
        success("student_results" to body.longs("students").map { sid ->
            val known = data.students.any { it.sid == sid && me.id in it.instructors }
            mapOf(
                "student_id" to sid,
                "results" to if (known) data.grades.filter { it.studentId == sid } else emptyList(),
                "error" to if (known) null else "Unknown student $sid",
            )
        })

    private fun addAssessment(me: Instructor, body: JsonObject): Reply {
        val assessment = Assessment(++lastId, body.long("date"), now(), body.longs("students_add"),
            body.long("school_id"), body.long("rubrics_id"), me.id)
        check(me, assessment)
        data.assessments += assessment
        return success("assessment" to assessment)
    }

    private fun updateAssessment(me: Instructor, body: JsonObject): Reply {
        val old = owned(me, body.long("assessment_id"))
        val new = Assessment(old.id, body.long("date"), old.created, body.longs("students"),
            body.long("school_id"), body.long("rubrics_id"), me.id)
        check(me, new)
        data.assessments[data.assessments.indexOf(old)] = new
        // Grades of students taken out, or of another rubric's microtasks, no longer belong to it.
        val microtasks = rubric(new.rubricsId).microtasks.map { it.id }
        data.grades.removeAll { it.assessmentId == new.id && (it.studentId !in new.students || it.microtaskId !in microtasks) }
        return success("assessment" to new)
    }

    private fun deleteAssessment(me: Instructor, body: JsonObject): Reply {
        val assessment = owned(me, body.long("assessment_id"))
        data.assessments -= assessment
        data.grades.removeAll { it.assessmentId == assessment.id }
        return success("removed" to assessment.id)
    }

    private fun saveGrades(me: Instructor, body: JsonObject): Reply {
        val assessment = data.assessments.firstOrNull { it.id == body.long("assessment_id") && it.owner == me.id }
        val rubric = assessment?.let { rubric(it.rubricsId) }
        return success("results" to body["results"].asJsonArray.map { item ->
            val result = item.asJsonObject
            val (studentId, microtaskId, gradeId) = listOf("student_id", "microtask_id", "grade_id").map { result.long(it) }
            val msg = when {
                assessment == null || rubric == null -> "Unknown assessment"
                studentId !in assessment.students -> "Student $studentId is not in this assessment"
                rubric.microtasks.none { it.id == microtaskId } -> "Unknown microtask $microtaskId"
                rubric.grades.none { it.id == gradeId } -> "Unknown grade $gradeId"
                else -> null
            }
            val stored = if (msg != null || assessment == null) null else
                data.grades.firstOrNull { it.assessmentId == assessment.id && it.studentId == studentId && it.microtaskId == microtaskId }
                    ?.apply { this.gradeId = gradeId; t = result.long("t") }
                    ?: MicrotaskGrade(++lastId, assessment.id, studentId, microtaskId, gradeId, result.long("t"))
                        .also { data.grades += it }
            mapOf("local_id" to result.long("local_id"), "id" to (stored?.id ?: 0L), "msg" to msg)
        })
    }

    private fun report(me: Instructor, body: JsonObject): Reply {
        val assessment = data.assessments.firstOrNull { it.id == body.long("assessment_id") && it.owner == me.id }
            ?: throw Failure("Unknown assessment", code = 404)
        val student = data.students.firstOrNull { it.sid == body.long("student_id") && it.sid in assessment.students }
            ?: throw Failure("Student is not in this assessment", code = 404)
        val rubric = rubric(assessment.rubricsId)
        val grades = data.grades.filter { it.assessmentId == assessment.id && it.studentId == student.sid }
        val out = ByteArrayOutputStream()
        Document().apply {
            PdfWriter.getInstance(this, out)
            open()
            add(Paragraph("Assessment report", FontFactory.getFont(FontFactory.HELVETICA_BOLD, 18f)))
            add(Paragraph("Student: ${student.name} (${student.email})"))
            add(Paragraph("Rubric: ${rubric.title}"))
            add(Paragraph("Date: ${Instant.ofEpochSecond(assessment.date).atZone(ZoneOffset.UTC).toLocalDate()}"))
            for (skill in rubric.skills) {
                add(Paragraph(skill.title, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14f)))
                for (task in skill.tests) {
                    val grade = grades.firstOrNull { it.microtaskId == task.id }?.let { g -> rubric.grades.firstOrNull { it.id == g.gradeId } }
                    val critical = if (task.critical == 1L) " (critical)" else ""
                    add(Paragraph("${task.title}$critical: ${grade?.title ?: "Not assessed"}", Font(Font.HELVETICA, 12f)))
                }
            }
            close()
        }
        return Reply(200, "application/pdf", out.toByteArray())
    }

    private fun check(me: Instructor, assessment: Assessment) {
        if (assessment.schoolId !in me.schoolIds) throw Failure("Unknown school ${assessment.schoolId}")
        rubric(assessment.rubricsId)
        assessment.students.firstOrNull { sid -> data.students.none { it.sid == sid && me.id in it.instructors } }
            ?.let { throw Failure("Unknown student $it") }
    }

    private fun owned(me: Instructor, id: Long) =
        data.assessments.firstOrNull { it.id == id && it.owner == me.id } ?: throw Failure("Unknown assessment $id")

    private fun rubric(id: Long) = data.rubrics.firstOrNull { it.id == id } ?: throw Failure("Unknown rubric $id")

    private fun success(vararg payload: Pair<String, Any?>) = json(200, "status" to "success", *payload)

    private fun json(code: Int, vararg fields: Pair<String, Any?>) =
        Reply(code, "application/json; charset=utf-8", wire.toJson(JsonObject().apply {
            fields.forEach { (key, value) -> add(key, wire.toJsonTree(value)) }
        }).toByteArray())

    private fun JsonObject.string(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    private fun JsonObject.long(key: String): Long =
        get(key)?.takeUnless { it.isJsonNull }?.asLong ?: throw Failure("$key is required")

    private fun JsonObject.longs(key: String): List<Long> =
        get(key)?.takeUnless { it.isJsonNull }?.asJsonArray?.map(JsonElement::getAsLong) ?: throw Failure("$key is required")

    private fun now() = System.currentTimeMillis() / 1000

    companion object {
        /** The credentials of seed.json's instructor. */
        const val USERNAME = "instructor@example.com"
        const val PASSWORD = "secret"

        /** The JVM system property the app reads its base URL from. */
        const val BASE_URL_PROPERTY = "assessment.baseUrl"

        /** System property holding this JVM's running HttpServer (a JDK class, so every Robolectric sandbox sees it). */
        private const val RUNNING = "assessment.server"

        private fun load(): ServerData =
            AssessmentServer::class.java.getResourceAsStream("/stubs/server/seed.json")!!.reader().use {
                // The seed carries the @Transient bookkeeping fields, so only static fields are left out.
                GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create().fromJson(it, ServerData::class.java)
            }

        /**
         * Starts the server on 127.0.0.1 and points the app at it (BASE_URL_PROPERTY). A server
         * left running in this JVM is stopped first, and the port of the first start is kept for
         * the JVM: the app reads its base URL once per class loader, and Robolectric keeps a
         * sandbox (and its AppApi) from one test class to the next.
         */
        fun start(): AssessmentServer {
            (System.getProperties().remove(RUNNING) as? HttpServer)?.stop(0)
            val port = System.getProperty(BASE_URL_PROPERTY)?.let { URI(it).port } ?: 0
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            System.getProperties()[RUNNING] = http
            return AssessmentServer(http).also { System.setProperty(BASE_URL_PROPERTY, it.baseUrl) }
        }
    }
}
