/*
 * An in-memory implementation of the students API keeps a mutable list of students that every
 * route reads or changes. The list is seeded with eleven generated entries when the object is
 * built. addStudent appends to it, removeStudent deletes by id through ifIndexElse, and
 * getStudents returns it as it stands. A later call therefore sees the effects of earlier adds and
 * removes on the same instance.
 */
package com.example.assessment_android_network_layer.mocks

import com.example.assessment_android_network_layer.data.ResponseStatus
import com.example.assessment_android_network_layer.data.StudentsRouteData.Requests
import com.example.assessment_android_network_layer.data.StudentsRouteData.Responses
import com.example.assessment_android_network_layer.data.StudentsRouteData.Student
import com.example.assessment_android_network_layer.interfaces.StudentsApiInterface
import java.util.UUID

class MockStudentApi : StudentsApiInterface {
    /**
     * (0..10) is inclusive, so there are eleven seed entries, and each text field embeds its index
     * (index 3 gives "Mr. 3").
     */
    private val storage = (0..10).map {
        Student(
            "Mr. $it",
            "foo$it@gmail.com",
            "logbookcode#$it",
            "rank #$it",
            "level #$it",
            UUID.randomUUID().mostSignificantBits,
            "theory-rank#$it",
            it.toLong()
        )
    }.toMutableList()

    override suspend fun addStudent(
        token: String,
        studentData: Requests.Add
    ): Responses.Add {
        // Only the request's email and logbookpass are used; rank, level and theory-rank take
        // fixed index-0 values, and one field gets a fresh random Long from the UUID's upper 64
        // bits.
        storage.add(
            Student(
                "Mr " + studentData.email,
                studentData.email,
                studentData.logbookpass,
                "rank #0",
                "level #0",
                UUID.randomUUID().mostSignificantBits,
                "theory-rank#0",
                0L
            )
        )
        // last() is the student just appended, because add puts it at the end of the list.
        return Responses.Add(storage.last(), ResponseStatus.SUCCESS)
    }

    override suspend fun getStudents(token: String): Responses.Get {
        return Responses.Get(storage, ResponseStatus.SUCCESS)
    }

    override suspend fun removeStudent(token: String, jsonObj: Requests.Remove): Responses.Remove {
        // A studentId with no matching Student.id leaves storage unchanged and returns ERROR with
        // a message.
        return ifIndexElse(jsonObj.studentId, {
            storage.removeAt(it)
            Responses.Remove(jsonObj.studentId, ResponseStatus.SUCCESS)
        }) {
            Responses.Remove(jsonObj.studentId, ResponseStatus.ERROR, message = "no such student")
        }
    }

    override suspend fun studentsResults(
        token: String,
        toJson: Requests.Results
    ): Responses.Results {
        // Always an empty SUCCESS result, whatever the request holds.
        return Responses.Results(listOf(), ResponseStatus.SUCCESS)
    }

    // Calls truth with the index of the student with the given id, or falth if there is none
    private fun <T> ifIndexElse(id: Long, truth: (Int) -> T, falth: () -> T): T {
        // indexOfFirst yields -1 when nothing matches; on a match only the first student with that
        // id is chosen, so a call removes only one of several duplicate ids.
        return when(storage.indexOfFirst { it.id == id }) {
            -1 -> falth()
            else -> truth(storage.indexOfFirst { it.id == id })
        }
    }
}
