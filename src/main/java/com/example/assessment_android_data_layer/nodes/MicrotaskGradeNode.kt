/*
 * Manages microtask grades across a local store and the server. Local saves and updates are
 * rewritten as unsynced before they reach the store. Load fetches students' results over the
 * network through webLoad and matches assessments by their serverId. Synchronize pushes grades
 * through a MicrotaskGradeServerUpdater and matches assessments by their local id instead. The
 * synchronizer and its server updater share one CoroutineScope on Dispatchers.Default, which is
 * created together with the node.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskGradeDTO
import com.example.assessment_android_data_layer.filters.SyncFilter
import com.example.assessment_android_data_layer.loader_realizations.MicrotaskGradeLoadRealization
import com.example.assessment_android_data_layer.synchronizer_realizations.MicrotaskGradeServerUpdater
import com.example.assessment_android_data_layer.synchronizer_realizations.MicrotaskGradeSynchronizerRealization
import com.example.assessment_android_network_layer.data.StudentsRouteData
import com.example.assessment_android_network_layer.implementations.AssessmentsApiRoute
import com.example.assessment_android_network_layer.implementations.StudentsApiRoute
import com.example.room_test.entity_utils.EntityUtils
import com.example.room_test.entity_utils.TypeOfGet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class MicrotaskGradeNode(
    val getStudentsIds: () -> List<Long>,
    private val utils: EntityUtils<MicrotaskGradeDTO>,
    assessmentUtils: EntityUtils<AssessmentDTO>,
    studentsApi: StudentsApiRoute,
    assessmentsApi: AssessmentsApiRoute
): MicrotaskGradeNodeSignature {

    /**
     * A single scope is created for each node and given to both the synchronizer realization and
     * its server updater, so their coroutines run in the same scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    //MARK: - Functionalities
    private val realizations = object: SaverRealization<MicrotaskGradeDTO>, UpdaterRealization<MicrotaskGradeDTO> {
        override val utils: EntityUtils<MicrotaskGradeDTO> = this@MicrotaskGradeNode.utils

        // Every saved grade is stored with isSynced = false, whatever flag it arrived with, marking
        // it as changed locally.
        override val convertForAdd: (List<MicrotaskGradeDTO>) -> Array<MicrotaskGradeDTO> = { dtos ->
            dtos.map { it.mutate(isSynced = false) }.toTypedArray()
        }
        // Because the add conversion is reused, updated grades are also reset to isSynced = false,
        // so an edit is flagged as a local change just like a new grade.
        override val convertForUpdate: (List<MicrotaskGradeDTO>) -> Array<MicrotaskGradeDTO> = convertForAdd
    }

    //MARK: - Load
    internal val loaderRealization = MicrotaskGradeLoadRealization(
        webLoad = ::webLoad,
        utils = utils,
        filter = SyncFilter.shared,
        getAssessments = { ids ->
            assessmentUtils.get(TypeOfGet.All).filter { it.serverId in ids }
        }
    )

    //MARK: - Synchronize

    private val synchronizerRealization = MicrotaskGradeSynchronizerRealization(
        scope = scope,
        utils = utils,
        syncer = MicrotaskGradeServerUpdater(
            api = assessmentsApi,
            scope = scope
        ),
        getAssessments = { ids ->
            assessmentUtils.get(TypeOfGet.All).filter { it.id in ids }
        }
    )

    //MARK: - Download

    private val getStudentsResults = studentsApi::getStudentsResults

    //MARK: - MicrotaskGradeNode

    override suspend fun get(type: TypeOfGet): List<MicrotaskGradeDTO> {
        // Reads straight from the local store, with no network call and no filtering on the sync
        // flag.
        return utils.get(type)
    }

    override suspend fun save(dtos: List<MicrotaskGradeDTO>): Result<Unit> {
        return realizations.save(dtos)
    }

    override suspend fun update(dtos: List<MicrotaskGradeDTO>): Result<Unit> {
        return realizations.update(dtos)
    }

    override suspend fun load(): Result<Unit> {
        return loaderRealization.load()
    }

    override suspend fun synchronize(): Result<Unit> {
        return synchronizerRealization.synchronize()
    }

    //MARK: - Privates
    private suspend fun webLoad(): Result<StudentsRouteData.Responses.Results> {
        // getStudentsIds is called on every load, so the request carries the student ids current
        // at that moment, and an empty list is sent as it is.
        val requestData = StudentsRouteData.Requests.Results(getStudentsIds())
        return getStudentsResults(requestData)
    }

}
