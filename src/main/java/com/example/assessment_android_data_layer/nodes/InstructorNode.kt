/*
 * Exposes instructor records through three paths. Reads go straight to the local EntityUtils
 * store. Updates pass through an UpdaterRealization that only turns the list into an array.
 * Loading is handed to an InstructorLoadRealization built from the profile API call, the same
 * store, the shared DefaultFilter and the school store. The node keeps no state of its own beyond
 * these helpers.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.assessment_android_data_layer.dtos.InstructorDTO
import com.example.assessment_android_data_layer.dtos.SchoolDTO
import com.example.assessment_android_data_layer.filters.DefaultFilter
import com.example.assessment_android_data_layer.loader_realizations.InstructorLoadRealization
import com.example.assessment_android_network_layer.implementations.UserApiRoute
import com.example.room_test.entity_utils.EntityUtils
import com.example.room_test.entity_utils.TypeOfGet
import com.example.assessment_android_data_layer.base.Loader

class InstructorNode(
    private val utils: EntityUtils<InstructorDTO>,
    api: UserApiRoute,
    schoolUtils: EntityUtils<SchoolDTO>
): Updater<InstructorDTO>, Getter<InstructorDTO>, Loader {

    private val realizations = object: UpdaterRealization<InstructorDTO> {
        override val utils: EntityUtils<InstructorDTO> = this@InstructorNode.utils
        // Nothing about each DTO is altered before an update, so its fields are passed on exactly
        // as the caller built them.
        override val convertForUpdate: (List<InstructorDTO>) -> Array<InstructorDTO> = { it.toTypedArray() }
    }

    internal val loaderRealization: InstructorLoadRealization = InstructorLoadRealization(
        api::getProfile,
        utils,
        DefaultFilter.shared,
        schoolUtils
    )

    override suspend fun get(type: TypeOfGet): List<InstructorDTO> {
        return utils.get(type)
    }

    override suspend fun update(dtos: List<InstructorDTO>): Result<Unit> {
        return realizations.update(dtos)
    }

    override suspend fun load() = loaderRealization.load()
}
