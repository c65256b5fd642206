/*
 * Reconciles students fetched from the web with those stored locally. The filter splits both lists
 * into records to delete, save and update. Each non-empty group is then applied through the entity
 * utilities as DTOs stamped with the current instructor id. That id is read at the start of each
 * merge, so without it the merge fails before anything is written.
 */
package com.example.assessment_android_data_layer.loader_realizations

import com.example.assessment_android_data_layer.base.LoaderRealization
import com.example.assessment_android_data_layer.dto_convertible.studentsToDTO
import com.example.assessment_android_data_layer.dto_convertible.toDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.filters.LoaderFilter
import com.example.assessment_android_data_layer.filters.invoke
import com.example.assessment_android_network_layer.data.StudentsRouteData
import com.example.assessment_android_network_layer.data.StudentsRouteData.Student
import com.example.assessment_android_network_layer.helpers.Errors
import com.example.assessment_android_network_layer.helpers.o
import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.example.assessment_android_network_layer.interfaces.ids
import com.example.room_test.entity_utils.EntityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.KProperty0

internal open class StudentLoadRealization(
    private val instructorId: KProperty0<Long?>,
    override val webLoad: suspend () -> Result<StudentsRouteData.Responses.Get>,
    override val utils: EntityUtils<StudentDTO>,
    override val filter: LoaderFilter<Identifiable<Long>, Identifiable<Long>>
) : LoaderRealization<Student, StudentsRouteData.Responses.Get, StudentDTO, LoaderFilter<Identifiable<Long>, Identifiable<Long>>> {
    /**
     * Each instance creates its own scope on Dispatchers.Default.
     */
    override val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    override suspend fun merge(webResult: List<Student>, dbResult: List<StudentDTO>): Result<Unit> {
        // The property reference is read on every call, so the current value is used; null returns
        // Unauthenticated before any database call.
        val instructorId = instructorId() ?: return Result.failure(Errors.Unauthenticated)
        val filterOutput = filter(dbResult, webResult)

        // Deletion needs only ids; empty groups are skipped so no utils call gets zero arguments.
        if (filterOutput.toDelete.isNotEmpty()) utils.delete(filterOutput.toDelete.ids())
        if (filterOutput.toSave.isNotEmpty()) utils.insert(*filterOutput.toSave.studentsToDTO(instructorId).toTypedArray())
        if (filterOutput.toUpdate.isNotEmpty()) {
            // Takes the student from each pair and converts it to a DTO
            val getDTO = { s: Student -> s.toDTO(instructorId) }.o(Pair<Student, *>::first)
            utils.update(*filterOutput.toUpdate.map(getDTO).toTypedArray())
        }

        // Success is returned only after every non-empty group has been passed to the utils.
        return Result.success(Unit)
    }
}
