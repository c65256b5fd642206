/*
 * Serves the assessment API from an in-memory list instead of the network. Four generated
 * assessments seed the list, and each call reads or rewrites it in place. Lookups by id go through
 * ifIndexElse, which runs the success lambda with the first matching index or builds an error
 * response with the message "no such assessment". Every method ignores its token argument. Seed
 * records take their rubric ids from MockRubricApi.ids, so they point at rubric ids that
 * MockRubricApi also serves.
 */
package com.example.assessment_android_network_layer.mocks

import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.assessment_android_network_layer.data.ResponseStatus
import com.example.assessment_android_network_layer.interfaces.AssessmentsApiInterface
import java.util.Date
import java.util.UUID
import okhttp3.MediaType
import okhttp3.ResponseBody

class MockAssessmentApi: AssessmentsApiInterface {

    /**
     * Seed records get ids 0 to 3, a date in seconds since the epoch, created set to 0, a random
     * school id and it+1 random student ids, so record 2 has three students.
     */
    private val storage= (0..3).map{
        AssessmentsRouteData.Assessment(
            it.toLong() , Date().time / 1000, 0L,
            (0..it).map{
                UUID.randomUUID().mostSignificantBits
            },
            UUID.randomUUID().mostSignificantBits,
            MockRubricApi.ids.random()
        )
    }.toMutableList()

    /**
     * Returns a copy of the list, so later adds, updates or deletes don't show up in a list
     * already handed out.
     */
    override suspend fun getAssessments(token: String): AssessmentsRouteData.Responses.Get {
        return AssessmentsRouteData.Responses.Get(
            storage.toList(),
            ResponseStatus.SUCCESS
        )
    }

    override suspend fun addAssessment(
        token: String,
        assessmentData: AssessmentsRouteData.Requests.Add
    ): AssessmentsRouteData.Responses.Add {
        // The new id is a random value rather than the next number, and created is the current
        // time in milliseconds from Date().time.
        val assess = AssessmentsRouteData.Assessment(
            UUID.randomUUID().mostSignificantBits,
            assessmentData.date,
            Date().time,
            assessmentData.studentIds,
            assessmentData.schoolId,
            assessmentData.rubricId
        )
        storage.add(assess)
        return AssessmentsRouteData.Responses.Add(assess, ResponseStatus.SUCCESS)
    }

    override suspend fun updateAssessment(
        token: String,
        jsonData: AssessmentsRouteData.Requests.Update
    ): AssessmentsRouteData.Responses.Update {
        // Replaces the whole record with the request's fields, keeping the requested id and
        // setting created to now, so nothing from the stored record is carried over.
        return ifIndexElse(
            jsonData.assessmentId,
            { i->
                storage[i] = AssessmentsRouteData.Assessment(
                    jsonData.assessmentId,
                    jsonData.date,
                    Date().time,
                    jsonData.studentIds,
                    jsonData.schoolId,
                    jsonData.rubricId
                )
                AssessmentsRouteData.Responses.Update(storage[i], ResponseStatus.SUCCESS)
            },
            {
                AssessmentsRouteData.Responses.Update(null, ResponseStatus.ERROR, message = "no such assessment")
            }
        )
    }

    override suspend fun reportAssessment(
        token: String,
        jsonObj: AssessmentsRouteData.Requests.GetReport
    ): ResponseBody {
        // The report body is the same fixed plain-text string whatever the request holds.
        return ResponseBody.create(MediaType.get("text/plain"), "hello world")
    }

    override suspend fun deleteAssessment(
        token: String,
        jsonObj: AssessmentsRouteData.Requests.Delete
    ): AssessmentsRouteData.Responses.Delete {
        // Only the first record with a matching id is removed, and the success response echoes the
        // requested id.
        return ifIndexElse(
            jsonObj.assessmentId,
            { i ->
                storage.removeAt(i)
                AssessmentsRouteData.Responses.Delete(jsonObj.assessmentId, ResponseStatus.SUCCESS)
            },
            {
                AssessmentsRouteData.Responses.Delete(null, ResponseStatus.ERROR, message = "no such assessment")
            }
        )
    }

    override suspend fun addStudents(
        token: String,
        jsonObj: AssessmentsRouteData.Requests.AddStudents
    ): AssessmentsRouteData.Responses.AddStudents {
        // The student list is replaced by the request's list, not merged: an assessment with
        // students [1, 2] given [3] ends with [3]. The other fields are copied from the stored
        // record, and the response echoes the request's students.
        return ifIndexElse(
            jsonObj.assessmentId,
            { i->
                storage[i] = AssessmentsRouteData.Assessment(
                    storage[i].id,
                    storage[i].date,
                    storage[i].created,
                    jsonObj.students,
                    storage[i].schoolId,
                    storage[i].rubricsId
                )
                AssessmentsRouteData.Responses.AddStudents(jsonObj.students, emptyList(), ResponseStatus.SUCCESS)
            },
            {
                AssessmentsRouteData.Responses.AddStudents(emptyList(), emptyList(), ResponseStatus.ERROR, message = "no such assessment")
            }
        )
    }

    override suspend fun removeStudents(
        token: String,
        jsonObj: AssessmentsRouteData.Requests.RemoveStudents
    ): AssessmentsRouteData.Responses.RemoveStudents {
        // Drops every stored student id that appears in the request: stored [1, 2, 3] with request
        // [2, 4] keeps [1, 3], while the response still echoes [2, 4].
        return ifIndexElse(
            jsonObj.assessmentId,
            { i->
                storage[i] = AssessmentsRouteData.Assessment(
                    storage[i].id,
                    storage[i].date,
                    storage[i].created,
                    storage[i].students.filter{id-> !jsonObj.students.contains(id)},
                    storage[i].schoolId,
                    storage[i].rubricsId
                )
                AssessmentsRouteData.Responses.RemoveStudents(jsonObj.students, emptyList(), ResponseStatus.SUCCESS)
            },
            {
                AssessmentsRouteData.Responses.RemoveStudents(emptyList(), emptyList(), ResponseStatus.ERROR, message = "no such assessment")
            }
        )
    }

    override suspend fun saveGrades(
        token: String,
        jsonObj: AssessmentsRouteData.Requests.SaveGrades
    ): AssessmentsRouteData.Responses.SaveGrades {
        // Only checks that the assessment exists; no grades are stored, and the success response
        // carries an empty list.
        return ifIndexElse(
            jsonObj.assessmentId,
            {
                AssessmentsRouteData.Responses.SaveGrades(emptyList(), ResponseStatus.SUCCESS)
            },
            {
                AssessmentsRouteData.Responses.SaveGrades(emptyList(), ResponseStatus.ERROR, message = "no such assessment")
            }
        )
    }

    // Runs the first branch with the index of the assessment with this id, or the second one if none is stored
    private fun <T> ifIndexElse(id: Long, is_not_minus_one: (i: Int)->T, else_: ()->T): T{
        // indexOfFirst yields -1 when no id matches, which selects else_; with duplicate ids, only
        // the first match is ever read or changed.
        val i = storage.indexOfFirst { i-> i.id == id }
        return if(i == -1) else_() else is_not_minus_one(i)
    }

}
