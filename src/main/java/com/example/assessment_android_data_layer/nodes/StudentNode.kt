/*
 * Exposes students. Reads come from the local store. Loading goes through a loader tied to the
 * students web route and the instructor id property. Saving requires a signed-in instructor. The
 * id is held as a mutable property reference and is read again at each save, so a later sign-in or
 * sign-out takes effect without rebuilding the node.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.assessment_android_data_layer.actions.SaveStudentAction
import com.example.assessment_android_data_layer.base.Loader
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.filters.DefaultFilter
import com.example.assessment_android_data_layer.loader_realizations.StudentLoadRealization
import com.example.assessment_android_network_layer.helpers.Errors
import com.example.assessment_android_network_layer.implementations.StudentsApiRoute
import com.example.room_test.entity_utils.EntityUtils
import com.example.room_test.entity_utils.TypeOfGet
import kotlin.reflect.KMutableProperty0

class StudentNode(
    private val utils: EntityUtils<StudentDTO>,
    api: StudentsApiRoute,
    instructorId: KMutableProperty0<Long?>,
) : Loader, Getter<StudentDTO>, Saver<StudentDTO> {

    /**
     * This object overrides save, so saving goes through SaveStudentAction instead of the default
     * direct local insert.
     */
    private val realization = object: SaverRealization<StudentDTO>, DeleterRealization<StudentDTO> {
        override val utils: EntityUtils<StudentDTO> = this@StudentNode.utils
        override val convertForAdd: (List<StudentDTO>) -> Array<StudentDTO> = { it.toTypedArray() }

        override suspend fun save(dtos: List<StudentDTO>): Result<Unit> {
            // A null id returns Errors.Unauthenticated before any action is built or any request
            // is sent.
            val instructorId = instructorId.get() ?: return Result.failure(Errors.Unauthenticated)
            val saveAction = getSaveStudentAction(instructorId)

            return saveAction.act(dtos)
        }
    }

    /**
     * Each save builds a new action with the current instructor id. The action gets the API add
     * route and a callback that inserts the given DTOs into the local store.
     */
    private val getSaveStudentAction: (Long) -> SaveStudentAction = { instructorId: Long ->
        SaveStudentAction(
            serverAdd = api::addStudent,
            instructorId = instructorId
        ) { dtos ->
            utils.insert(*dtos.toTypedArray())
        }
    }

    /**
     * The loader gets the property reference itself, not its current value.
     */
    internal val loaderRealization: StudentLoadRealization =StudentLoadRealization(
        filter = DefaultFilter.shared,
        webLoad = api::getStudents,
        utils = utils,
        instructorId = instructorId
    )

    override suspend fun get(type: TypeOfGet) = utils.get(type)
    override suspend fun save(dtos: List<StudentDTO>): Result<Unit> = realization.save(dtos)

    override suspend fun load(): Result<Unit> = loaderRealization.load()
}
