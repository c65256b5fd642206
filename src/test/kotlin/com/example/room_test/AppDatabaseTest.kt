/*
 * Runs round trips through AppDatabase on a Robolectric application context, one test per group of
 * tables. Each test inserts DTOs and reads them back in three ways: all at once, by an id list
 * (Certain), and by a raw SQL condition string. It then updates, deletes and reads again. Reads
 * are expected to nest child rows into their parents: microtask grades into assessments, grades
 * and skill sets with their microtasks into rubrics, and grade ids into students. Every All read
 * is compared with exactly the rows the test inserted, so each test needs its tables empty when it
 * starts.
 */
package com.example.room_test

import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.GradeDTO
import com.example.assessment_android_data_layer.dtos.InstructorDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.dtos.SchoolDTO
import com.example.assessment_android_data_layer.dtos.SkillSetDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.room_test.entity_utils.TypeOfGet.All
import com.example.room_test.entity_utils.TypeOfGet.Certain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The storage job: AppDatabase built from a Context as DataManager builds it, each kind of row
 * inserted, read (all, by ids, by predicate), updated and deleted. Room refuses the main thread,
 * so the calls run off it, as the app's do.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * Lazy, so the database is first built inside offMain, on an IO thread like every query; it is
     * handed the nine DTO constructors as function references.
     */
    private val db by lazy {
        AppDatabase(RuntimeEnvironment.getApplication(), ::SchoolDTO, ::InstructorDTO, ::RubricDTO, ::GradeDTO, ::SkillSetDTO,
            ::MicrotaskDTO, ::MicrotaskGradeDTO, ::AssessmentDTO, ::StudentDTO)
    }

    /**
     * runBlocking waits for the block on Dispatchers.IO and rethrows whatever it throws, so a
     * failed assertEquals still fails the test.
     */
    private fun offMain(block: () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Assessment 1 is local-only (no server id, isSynced false) with students 10 and 11;
     * assessment 2 has server id 20 and is synced.
     */
    private val local = AssessmentDTO(1, null, UnixTime(100), false, 7, 3, 5, emptyList(), listOf(10, 11))
    private val synced = AssessmentDTO(2, 20, UnixTime(200), true, 7, 3, 5, emptyList(), emptyList())
    /**
     * Grade 31 points at assessment 1 (fifth argument) and student 10 (last argument), grade 32 at
     * assessment 2 and student 11; these links decide where reads nest them.
     */
    private val newGrade = MicrotaskGradeDTO(31, null, false, UnixTime(150), 1, null, 50, 70, 10)
    private val syncedGrade = MicrotaskGradeDTO(32, 40, true, UnixTime(160), 2, 20, 51, 71, 11)

    @Test
    fun assessmentsCarryTheirGrades() = offMain {
        db.assessments.insert(local, synced)
        db.microtaskGrades.insert(newGrade, syncedGrade)
        // Grades are inserted after their assessments yet come back nested by the grade's
        // assessment id: local gets [31], synced gets [32].
        assertEquals(listOf(local.copy(microtaskGrades = listOf(newGrade)), synced.copy(microtaskGrades = listOf(syncedGrade))),
            db.assessments.get(All))
        assertEquals(listOf(synced.copy(microtaskGrades = listOf(syncedGrade))), db.assessments.get(Certain(listOf(2))))
        assertEquals(listOf(syncedGrade), db.microtaskGrades.get(Certain(listOf(32))))
        // The string is a SQL condition on column names, not DTO property names; only assessment 1
        // has is_synced 0.
        assertEquals(listOf(1L), db.assessments.get("is_synced = 0").map { it.id })
        assertEquals(listOf(newGrade), db.microtaskGrades.get("is_synced = 0"))

        // Marking local synced with server id 21 leaves no row for is_synced = 0 below.
        db.assessments.update(local.copy(serverId = 21, isSynced = true, studentIds = listOf(12)))
        db.microtaskGrades.update(newGrade.copy(serverId = 41, isSynced = true, assessmentSid = 21))
        assertEquals(emptyList<AssessmentDTO>(), db.assessments.get("is_synced = 0"))
        assertEquals(listOf(MicrotaskGradeDTO(31, 41, true, UnixTime(150), 1, 21, 50, 70, 10)), db.microtaskGrades.get(Certain(listOf(31))))
        // The student id list is replaced, not merged: [10, 11] becomes [12].
        assertEquals(listOf(12L), db.assessments.get(Certain(listOf(1))).single().studentIds)

        // Each table is deleted from on its own, by ids; afterwards only assessment 1 and grade 31
        // remain.
        db.assessments.delete(listOf(2))
        db.microtaskGrades.delete(listOf(32))
        assertEquals(listOf(1L), db.assessments.get(All).map { it.id })
        assertEquals(listOf(31L), db.microtaskGrades.get(All).map { it.id })
    }

    @Test
    fun rubricsCarryGradesAndSkillSetsWithTheirMicrotasks() = offMain {
        val grades = listOf(GradeDTO(50, "Bad", 5, 5), GradeDTO(51, "Excellent", 5, 100))
        val microtasks = listOf(MicrotaskDTO(70, "Bowline", "Tie it", 60, 1), MicrotaskDTO(71, "Reef", "Reef in", 60, 0))
        val skillSets = listOf(SkillSetDTO(60, "Knots", 5, microtasks), SkillSetDTO(61, "Rigging", 5, emptyList()))
        val rubric = RubricDTO(5, "Sailing", UnixTime(1000), 2, true, grades, skillSets)
        val other = RubricDTO(6, "Old", UnixTime(900), 1, false, emptyList(), emptyList())
        // Rubrics go in before their grades, skill sets and microtasks, yet get(All) returns them
        // fully nested, and rubric 6, built with no children, reads back with empty lists.
        db.rubrics.insert(rubric, other)
        db.grades.insert(*grades.toTypedArray())
        db.skillSets.insert(*skillSets.toTypedArray())
        db.microtasks.insert(*microtasks.toTypedArray())
        assertEquals(listOf(rubric, other), db.rubrics.get(All))
        assertEquals(listOf(rubric), db.rubrics.get(Certain(listOf(5))))
        assertEquals(listOf(6L), db.rubrics.get("active = 0").map { it.id })

        db.rubrics.update(rubric.copy(title = "Sailing 2", updated = UnixTime(2000)))
        // Moving microtask 71 from skill set 60 to 61 changes the nesting from [70, 71] and [] to
        // [70] and [71].
        db.microtasks.update(microtasks[1].copy(skillSetId = 61))
        val updated = db.rubrics.get(Certain(listOf(5))).single()
        assertEquals("Sailing 2" to UnixTime(2000), updated.title to updated.updated)
        assertEquals(listOf(listOf(70L), listOf(71L)), updated.skillSets.map { set -> set.microtasks.map { it.id } })

        // Grade 51 still reads back after rubric 5 is deleted, so grades are expected to outlive
        // their rubric.
        db.rubrics.delete(listOf(5))
        db.skillSets.delete(listOf(60, 61))
        db.microtasks.delete(listOf(70, 71))
        db.grades.delete(listOf(50))
        assertEquals(listOf(other), db.rubrics.get(All))
        assertEquals(listOf(grades[1]), db.grades.get(All))
    }

    @Test
    fun studentsCarryTheirGradeIds() = offMain {
        val ann = StudentDTO(10, "Ann", "ann@sea.example", "L1", "pass", 3, "Crew", 3, emptyList())
        val bob = StudentDTO(11, "Bob", "bob@sea.example", "L2", "word", 5, "Skipper", 4, emptyList())
        db.students.insert(ann, bob)
        // Grade 33 copies 31 but for microtask 71, so student 10 ends up with two grade ids and
        // student 11 with one.
        db.microtaskGrades.insert(newGrade, syncedGrade, newGrade.copy(id = 33, microtaskId = 71))
        // microtaskGradeIds is filled from grade rows whose student id matches, expected in id
        // order: [31, 33] for Ann, [32] for Bob.
        assertEquals(listOf(ann.copy(microtaskGradeIds = listOf(31, 33)), bob.copy(microtaskGradeIds = listOf(32))), db.students.get(All))
        assertEquals(listOf(11L), db.students.get(Certain(listOf(11))).map { it.id })
        assertEquals(listOf(11L), db.students.get("instructor_id = 4").map { it.id })

        db.students.update(ann.copy(name = "Ann Lee", qualifiedDays = 4))
        assertEquals("Ann Lee" to 4, db.students.get(Certain(listOf(10))).single().let { it.name to it.qualifiedDays })

        db.students.delete(listOf(10))
        assertEquals(listOf(11L), db.students.get(All).map { it.id })
    }

    @Test
    fun instructorsAndSchools() = offMain {
        val instructor = InstructorDTO(3, "Quay 1", "Dock 2", "a.png", "Port", "NZ", "RYA", "Teaches", "i@sea.example", "Ira",
            "en", "Sail", "ira", "Gold", "123", "456", "Bay", "0101", 7, listOf(1, 2), listOf(10), mapOf("Bad" to -1, "Good" to 255),
            listOf("a", "b"), mapOf(1 to 2))
        val school = SchoolDTO(7, "Harbour")
        db.schools.insert(school, SchoolDTO(8, "Lake"))
        db.instructors.insert(instructor, instructor.copy(id = 4, schoolId = 8))
        assertEquals(listOf(instructor, instructor.copy(id = 4, schoolId = 8)), db.instructors.get(All))
        assertEquals(listOf(instructor), db.instructors.get(Certain(listOf(3))))
        assertEquals(listOf(4L), db.instructors.get("school_id = 8").map { it.id })
        assertEquals(listOf(school, SchoolDTO(8, "Lake")), db.schools.get(All))
        assertEquals(listOf(school), db.schools.get(Certain(listOf(7))))
        // Any SQL condition works, not only equality: id > 7 gives school 8.
        assertEquals(listOf(8L), db.schools.get("id > 7").map { it.id })

        db.instructors.update(instructor mutate mapOf("Bad" to 1))
        db.schools.update(school.copy(name = "Harbour 2"))
        // Only Bad to 1 reads back, so the Good entry does not survive the update.
        assertEquals(mapOf("Bad" to 1), db.instructors.get(Certain(listOf(3))).single().gradeColors)
        assertEquals(listOf(SchoolDTO(7, "Harbour 2")), db.schools.get(Certain(listOf(7))))

        db.instructors.delete(listOf(4))
        db.schools.delete(listOf(8))
        assertEquals(listOf(3L), db.instructors.get(All).map { it.id })
        assertEquals(listOf(7L), db.schools.get(All).map { it.id })
    }
}
