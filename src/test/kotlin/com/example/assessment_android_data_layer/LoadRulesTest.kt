/*
 * Checks, without Android or a server, the rules under the loads and the grade colours. The three
 * filters split stored rows and server rows into rows to delete, pairs to update and rows to save.
 * GradeProcessor maps a score to a grade kind and folds several kinds into one. The small builders
 * at the top make minimal rows that differ only in id, server id or updated value, which is what
 * each test varies.
 */
package com.example.assessment_android_data_layer

import com.example.assessment_android_data_layer.GradeProcessor.Type
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.filters.DefaultFilter
import com.example.assessment_android_data_layer.filters.RubricFilter
import com.example.assessment_android_data_layer.filters.SyncFilter
import com.example.assessment_android_data_layer.filters.invoke
import com.example.assessment_android_data_layer.ntos.toUpdateCheckable
import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.assessment_android_network_layer.data.RubricsRouteData
import com.example.assessment_android_network_layer.data.StudentsRouteData
import com.example.room_test.UnixTime
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rules the loads and the grade colours rest on: how stored rows meet the server's (new,
 * changed, removed), and how scores become grade kinds.
 */
class LoadRulesTest {
    private fun student(id: Long) = StudentDTO(id, "S$id", "s$id@sea.example", "L", "p", 1, "R", 3, emptyList())
    private fun webStudent(id: Long) = StudentsRouteData.Student("S$id", "s$id@sea.example", "p", "R", "L", id, "T", 1)
    private fun assessment(id: Long, serverId: Long?) = AssessmentDTO(id, serverId, UnixTime(1), true, 7, 3, 5, emptyList(), emptyList())
    private fun webAssessment(id: Long) = AssessmentsRouteData.Assessment(id, 1, 1, emptyList(), 7, 5)
    private fun rubric(id: Long, updated: Long) = RubricDTO(id, "R$id", UnixTime(updated), 1, true, emptyList(), emptyList())
    private fun webRubric(id: Long, updated: Long) = RubricsRouteData.Rubric(id, "R$id", updated, 1, true, null, null)

    @Test
    fun defaultFilterMatchesOnId() {
        // Stored 1 has no server match and is deleted, 2 is paired with the server's 2, and server
        // row 3 is new.
        val output = DefaultFilter.shared(listOf(student(1), student(2)), listOf(webStudent(2), webStudent(3)))
        assertEquals(listOf(1L), output.toDelete.map { it.id })
        assertEquals(listOf(2L to 2L), output.toUpdate.map { (nto, dto) -> nto.id to dto.id })
        assertEquals(listOf(3L), output.toSave.map { it.id })
    }

    @Test
    fun syncFilterMatchesOnServerIdAndKeepsLocalOnlyRows() {
        // Rows match on serverId. Row 1 has none, so it is in no list. Row 2 pairs with 20, row
        // 3's 21 is gone from the server so it is deleted, and 22 is saved. Each pair holds the
        // server's id first, then the local one.
        val output = SyncFilter.shared(
            listOf(assessment(1, null), assessment(2, 20), assessment(3, 21)),
            listOf(webAssessment(20), webAssessment(22))
        )
        assertEquals(listOf(3L), output.toDelete.map { it.id })
        assertEquals(listOf(20L to 2L), output.toUpdate.map { (nto, dto) -> nto.id to dto.id })
        assertEquals(listOf(22L), output.toSave.map { it.id })
    }

    @Test
    fun rubricFilterRefreshesOnlyWhenTheServersIsNewer() {
        // A rubric updates only when the server's updated value is larger: 6 (100 to 200) updates,
        // while 5 (equal) and 9 (older) are left alone. 7 is deleted and 8 is saved.
        val output = RubricFilter()(
            listOf(rubric(5, 100), rubric(6, 100), rubric(7, 100), rubric(9, 100)),
            listOf(webRubric(5, 100), webRubric(6, 200), webRubric(8, 100), webRubric(9, 50)).map { it.toUpdateCheckable() }
        )
        assertEquals(listOf(7L), output.toDelete.map { it.id })
        assertEquals(listOf(6L to 6L), output.toUpdate.map { (nto, dto) -> nto.id to dto.id })
        assertEquals(listOf(8L), output.toSave.map { it.id })
    }

    @Test
    fun scoresAreClassifiedByRange() {
        // As checked: 0, -1 and 101 are Not assessed, 1 to 9 Bad, 10 to 19 Medium, 20 to 99 Good,
        // and 100 Excellent.
        val scores = listOf(0, 1, 9, 10, 19, 20, 99, 100, 101, -1)
        assertEquals(
            listOf(Type.NOT_ASSESSED, Type.BAD, Type.BAD, Type.MEDIUM, Type.MEDIUM, Type.GOOD, Type.GOOD, Type.EXCELLENT,
                Type.NOT_ASSESSED, Type.NOT_ASSESSED),
            scores.map { GradeProcessor.getTypeFromScore(it) }
        )
    }

    @Test
    fun foldGivesTheWorstKindPresent() {
        // fold yields the worst kind present, with Not assessed ranking below Bad; an empty list
        // gives Not assessed.
        assertEquals(Type.BAD, GradeProcessor.fold(listOf(Type.GOOD, Type.BAD, Type.EXCELLENT)))
        assertEquals(Type.MEDIUM, GradeProcessor.fold(listOf(Type.EXCELLENT, Type.MEDIUM, Type.GOOD)))
        assertEquals(Type.NOT_ASSESSED, GradeProcessor.fold(listOf(Type.BAD, Type.NOT_ASSESSED)))
        assertEquals(Type.EXCELLENT, GradeProcessor.fold(listOf(Type.EXCELLENT)))
        assertEquals(Type.NOT_ASSESSED, GradeProcessor.fold(emptyList()))
    }
}
