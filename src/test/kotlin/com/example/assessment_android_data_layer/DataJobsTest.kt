/*
 * Runs the data layer as the app wires it: DataManager over Room and AppApi, the five storages
 * built on it, and InitialLoader. Each test runs against an AssessmentServer started fresh. Every
 * test first signs in through signedInAndLoaded, which sets the global API token and the manager's
 * instructor id before loading, because the loads and storages read them. The tests then check how
 * the initial load and later reloads merge server data, how uploads mark rows synced and leave
 * refused ones unsynced, how deletes and refused deletes behave, the PDF report, and sign-in
 * failures.
 */
package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.GradeDTO
import com.example.assessment_android_data_layer.dtos.InstructorDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.dtos.SchoolDTO
import com.example.assessment_android_data_layer.dtos.SkillSetDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.InstructorStorage
import com.example.assessment_android_data_layer.storages.MicrotaskGradeStorage
import com.example.assessment_android_data_layer.storages.RubricStorage
import com.example.assessment_android_data_layer.storages.StudentStorage
import com.example.assessment_android_network_layer.data.UserRouteData
import com.example.assessment_android_network_layer.data.toResult
import com.example.assessment_android_network_layer.implementations.AppApi
import com.example.room_test.AppDatabase
import com.example.room_test.UnixTime
import com.example.room_test.entity_utils.TypeOfGet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.AssessmentServer

/**
 * The data jobs as the program joins them: DataManager (AppDatabase + AppApi), the storages and
 * InitialLoader, against the stand-in server seeded from stubs/server/seed.json. Room refuses the
 * main thread, so each test body runs off it.
 */
@RunWith(RobolectricTestRunner::class)
class DataJobsTest {
    private lateinit var server: AssessmentServer
    private lateinit var manager: DataManager

    /** The five storages, joined as the app's helpers/Storages joins them. */
    private inner class Storages(instructorId: Long) {
        /**
         * Built in dependency order: assessments take rubrics, students take assessments, and
         * grades take students and assessments.
         */
        val instructors = InstructorStorage(manager.instructors, instructorId)
        val rubrics = RubricStorage(manager.rubrics)
        val assessments = AssessmentStorage(manager.assessments, rubrics)
        val students = StudentStorage(manager.students, assessments)
        val grades = MicrotaskGradeStorage(manager.microtasksGrades, students, assessments)
    }

    @Before
    fun start() {
        // Each test gets a new server, which stop shuts down afterwards; the test that restarts it
        // reassigns server so that stop reaches the live one.
        server = AssessmentServer.start()
        manager = DataManager(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = server.stop()

    /**
     * Blocks the test thread while the suspend body runs on an IO worker, so assertion failures
     * inside it still fail the test.
     */
    private fun offMain(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    private suspend fun login(password: String = AssessmentServer.PASSWORD) =
        AppApi.user.login(UserRouteData.Requests.Login(AssessmentServer.USERNAME, password)).mapCatching { it.toResult().getOrThrow() }

    /** Signs in as AuthService does (token and instructor id set), loads everything and fills the storages. */
    private suspend fun signedInAndLoaded(): Storages {
        // The pair holds the token and the instructor profile.
        val (token, profile) = login().getOrThrow()
        AppApi.token = token
        manager.instructorId = profile.id
        // The load task's Result is awaited and must be success before isLoaded is checked.
        val loader = InitialLoader(CoroutineScope(Dispatchers.IO), manager)
        assertEquals(Result.success(Unit), loader.getLoadTask().await())
        assertTrue(loader.isLoaded)
        return Storages(profile.id).apply { listOf(instructors, rubrics, assessments, students, grades).forEach { it.refresh() } }
    }

    /**
     * Assessment local ids differ from server ids, so tests look them up by serverId; single
     * throws if there is no match or more than one.
     */
    private fun Storages.localId(serverId: Long) = assessments.items.single { it.serverId == serverId }.id

    @Test
    fun initialLoadMergesTheServersData() = offMain {
        val s = signedInAndLoaded()
        assertEquals(listOf(100L, 200L), s.rubrics.items.map { it.id })
        val dinghy = s.rubrics.items[0]
        assertEquals("Dinghy Sailing Level 1" to UnixTime(1714521600), dinghy.title to dinghy.updated)
        // The rubric's grade scale is held in ascending score order.
        assertEquals(listOf(0, 5, 15, 50, 100), dinghy.grades.map { it.score })
        assertEquals(listOf(listOf(111L, 112L), listOf(121L, 122L, 123L)), dinghy.skillSets.map { set -> set.microtasks.map { it.id } })
        // The second microtask of the first skill set carries critical as 1.
        assertEquals(1L, dinghy.skillSets[0].microtasks[1].critical)

        val me = s.instructors.item!!
        assertEquals(listOf(7L, 1L, "Alex"), listOf(me.id, me.schoolId, me.firstName))
        // The instructor's grade colours equal GradeProcessor's default map.
        assertEquals(GradeProcessor.map(), me.gradeColors)
        // A second AppDatabase on the same application reads what the load wrote, which is how the
        // school is checked, since none of the five storages holds schools.
        val stored = AppDatabase(RuntimeEnvironment.getApplication(), ::SchoolDTO, ::InstructorDTO, ::RubricDTO, ::GradeDTO,
            ::SkillSetDTO, ::MicrotaskDTO, ::MicrotaskGradeDTO, ::AssessmentDTO, ::StudentDTO)
        assertEquals(listOf(SchoolDTO(1, "Harbour Sailing School")), stored.schools.get(TypeOfGet.All))
        assertEquals(listOf(1001L, 1002L, 1003L), s.students.items.map { it.id })
        assertTrue(s.students.items.all { it.instructorId == 7L })

        // Newest first, both marked synced, with their grades joined to the local assessment ids.
        assertEquals(listOf(502L, 501L), s.assessments.items.map { it.serverId })
        assertTrue(s.assessments.items.all { it.isSynced && it.instructorId == 7L })
        // Items are newest first, so index 1 is 501, which links students 1001 and 1002.
        assertEquals(listOf(1001L, 1002L), s.assessments.items[1].studentIds)
        // Each grade points at the local id of its assessment, not at the server's 501 or 502.
        assertEquals(
            setOf(Triple(901L, s.localId(501), 104L), Triple(902L, s.localId(501), 105L), Triple(903L, s.localId(502), 203L)),
            s.grades.items.map { Triple(it.serverId, it.assessmentId, it.gradeId) }.toSet()
        )
        assertTrue(s.grades.items.all { it.isSynced })
    }

    @Test
    fun reloadsFollowTheServer() = offMain {
        val s = signedInAndLoaded()
        val local501 = s.localId(501)
        // A local-only assessment with no server id, which the reloads must keep.
        val localOnly = AssessmentDTO.toAdd(UnixTime(1), 100, 1, 7)
        s.assessments.add(listOf(localOnly))
        // The edits cover each merge case: a renamed student, one dropped from and one added to
        // instructor 7, a changed and a removed assessment with its grades, a new assessment 600,
        // a changed grade, a rubric renamed without a newer updated value, and a rubric with a
        // newer one and a microtask fewer.
        server.edit {
            students.first { it.sid == 1001L }.name = "Sam Taylor-Reed"
            students.first { it.sid == 1003L }.instructors.clear()
            students.first { it.sid == 1004L }.instructors += 7
            assessments.first { it.id == 501L }.students = listOf(1001)
            assessments.removeIf { it.id == 502L }
            grades.removeIf { it.assessmentId == 502L }
            assessments += stubs.server.Assessment(600, 1720000000, 1720000000, listOf(1004), 1, 200, 7)
            grades.first { it.id == 901L }.gradeId = 105
            rubrics[0].title = "Renamed, same updated"
            rubrics[1].apply { title = "Powerboat Level 2 (2025)"; updated += 1; skills[1].tests.removeAt(1) }
        }
        assertEquals(Result.success(Unit), s.rubrics.reload())
        assertEquals(Result.success(Unit), s.students.reload())
        assertEquals(Result.success(Unit), s.assessments.reload())
        assertEquals(Result.success(Unit), s.grades.reload())

        // The first rubric keeps its old title because its updated value did not grow; the second,
        // whose updated value rose by 1, takes the new title and loses microtask 222.
        assertEquals(listOf("Dinghy Sailing Level 1", "Powerboat Level 2 (2025)"), s.rubrics.items.map { it.title })
        assertEquals(listOf(listOf(211L, 212L), listOf(221L)), s.rubrics.items[1].skillSets.map { set -> set.microtasks.map { it.id } })
        // 1003 is dropped once it is no longer linked to instructor 7, and 1004 comes in.
        assertEquals(listOf(1001L, 1002L, 1004L), s.students.items.map { it.id })
        assertEquals("Sam Taylor-Reed", s.students.items[0].name)
        // 502 gone, 600 new, 501 changed in place; the local-only row is kept.
        assertEquals(setOf(localOnly.id, local501, s.localId(600)), s.assessments.items.map { it.id }.toSet())
        assertEquals(listOf(1001L), s.assessments.items.single { it.id == local501 }.studentIds)
        // Grade 903 left with 502, and 901 now holds grade 105.
        assertEquals(setOf(901L to 105L, 902L to 105L), s.grades.items.map { it.serverId to it.gradeId }.toSet())
    }

    @Test
    fun uploadsAreMarkedSyncedAndFailuresStayUnsynced() = offMain {
        val s = signedInAndLoaded()
        val created = AssessmentDTO.toAdd(UnixTime(1722000000), 100, 1, 7).mutate(studentIds = listOf(1001, 1003))
        assertEquals(Result.success(Unit), s.assessments.add(listOf(created)))
        // synchronize uploads the unsynced assessment and records the server id it was given.
        assertEquals(Result.success(Unit), s.assessments.synchronize())
        val synced = s.assessments.items.single { it.id == created.id }
        assertTrue(synced.isSynced)
        assertEquals(listOf(1001L, 1003L) to 100L, server.assessments.single { it.id == synced.serverId }.let { it.students to it.rubricsId })

        // Only the first grade is accepted; microtask 211 and grade 203 belong to rubric 200,
        // while this assessment uses rubric 100, so those two stay unsynced.
        val good = MicrotaskGradeDTO.toAdd(created.id, 121, 1003, 103)
        val unknownTask = MicrotaskGradeDTO.toAdd(created.id, 211, 1003, 103)
        val unknownGrade = MicrotaskGradeDTO.toAdd(created.id, 122, 1003, 203)
        s.grades.set(listOf(good, unknownTask, unknownGrade))
        // The Result is not asserted; each row's isSynced is read straight from the database
        // instead.
        s.grades.synchronize()
        val byId = manager.microtasksGrades.get(TypeOfGet.All).associateBy { it.id }
        assertTrue(byId.getValue(good.id).isSynced)
        assertEquals(listOf(false, false), listOf(unknownTask, unknownGrade).map { byId.getValue(it.id).isSynced })
        val stored = server.grades.single { it.id == byId.getValue(good.id).serverId }
        assertEquals(listOf(synced.serverId, 1003L, 121L, 103L), listOf(stored.assessmentId, stored.studentId, stored.microtaskId, stored.gradeId))

        // With the server down nothing is marked synced; once it is back the next sync uploads.
        val offline = AssessmentDTO.toAdd(UnixTime(1723000000), 200, 1, 7)
        val offlineGrade = MicrotaskGradeDTO.toAdd(s.localId(501), 123, 1001, 104)
        s.assessments.add(listOf(offline))
        s.grades.set(listOf(offlineGrade))
        // The server stops after the rows are stored, so both syncs fail to reach it.
        server.stop()
        s.assessments.synchronize()
        s.grades.synchronize()
        suspend fun bothSynced() = manager.assessments.get(TypeOfGet.Certain(listOf(offline.id))).single().isSynced to
            manager.microtasksGrades.get(TypeOfGet.Certain(listOf(offlineGrade.id))).single().isSynced
        assertEquals(false to false, bothSynced())
        // Sign-in runs again against the restarted server, and its token is set before the retry.
        server = AssessmentServer.start()
        AppApi.token = login().getOrThrow().first
        s.assessments.synchronize()
        s.grades.synchronize()
        assertEquals(true to true, bothSynced())
    }

    @Test
    fun deletesReachTheServerAndRefusalsAreReported() = offMain {
        val s = signedInAndLoaded()
        val (local501, local502) = s.localId(501) to s.localId(502)
        val localOnly = AssessmentDTO.toAdd(UnixTime(1), 100, 1, 7)
        s.assessments.add(listOf(localOnly))
        // An id that no row holds, which delete must pass over.
        val neverStored = localOnly.id + 1000
        // A synced and a local-only assessment are deleted together: 501 goes from the server,
        // both rows go locally, and the call still succeeds.
        assertEquals(Result.success(Unit), s.assessments.delete(listOf(neverStored, local501, localOnly.id)))
        assertEquals(listOf(502L), server.assessments.map { it.id })
        assertEquals(listOf(local502), s.assessments.items.map { it.id })

        server.edit { assessments.clear() }
        // With 502 already gone from the server, the delete fails with the server's message and
        // the local row is kept.
        assertEquals("Unknown assessment 502", s.assessments.delete(listOf(local502)).exceptionOrNull()?.message)
        assertEquals(listOf(local502), s.assessments.items.map { it.id })
    }

    @Test
    fun reportIsSavedAsPdfInTheCache() = offMain {
        signedInAndLoaded()
        // Addressed by server assessment id and student id; 1003 is not on 501, so that report
        // fails.
        val file = manager.assessments.getReport(501, 1001).getOrThrow()
        assertEquals(RuntimeEnvironment.getApplication().cacheDir, file.parentFile)
        // The first four bytes must be the PDF header.
        assertEquals("%PDF", file.readBytes().copyOf(4).decodeToString())
        assertTrue(manager.assessments.getReport(501, 1003).isFailure)
    }

    @Test
    fun signInNeedsTheRightPasswordAndAValidToken() = offMain {
        assertEquals("Wrong username or password", login("wrong").exceptionOrNull()?.message)
        signedInAndLoaded()
        // After reset the server refuses the current token, so a new loader fails with a prompt to
        // sign in again and stays unloaded.
        server.reset()
        val loader = InitialLoader(CoroutineScope(Dispatchers.IO), manager)
        assertEquals("Please sign in again", loader.load().exceptionOrNull()?.message)
        assertFalse(loader.isLoaded)
    }
}
