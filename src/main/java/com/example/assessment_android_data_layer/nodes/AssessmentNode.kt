/*
 * Gives one entry point for assessment storage and its server side. Reads go straight to the local
 * entity utils, and load and synchronize are handed to their own loader and synchronizer objects.
 * Updates, saves and deletes go through the inner Realizations object. Before deleting, it looks
 * up the stored rows so the delete action gets both local and server ids. Reports are fetched from
 * the API and written as PDF files into cacheDir.
 */
package com.example.assessment_android_data_layer.nodes

import com.example.assessment_android_data_layer.actions.DeleteAssessmentAction
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.filters.SyncFilter
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_data_layer.loader_realizations.AssessmentLoadRealization
import com.example.assessment_android_data_layer.synchronizer_realizations.AssessmentServerAdder
import com.example.assessment_android_data_layer.synchronizer_realizations.AssessmentSynchronizerRealization
import com.example.assessment_android_network_layer.data.AssessmentsRouteData
import com.example.assessment_android_network_layer.implementations.AssessmentsApiRoute
import com.example.room_test.entity_utils.EntityUtils
import com.example.room_test.entity_utils.TypeOfGet
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.reflect.KMutableProperty0

/**
 * instructorId is passed as a property reference, not a value, so the loader works with the
 * property itself rather than a copy taken at construction.
 */
class AssessmentNode(
    private val utils: EntityUtils<AssessmentDTO>,
    private val scope: CoroutineScope,
    internal val cacheDir: String,
    api: AssessmentsApiRoute,
    instructorId: KMutableProperty0<Long?>
):
    AssessmentNodeSignature {

    /**
     * Inner so its members can reach the node's utils and deleteAssessmentAction; its delete
     * replaces DeleterRealization's default, which would only remove local rows.
     */
    private inner class Realizations:
        UpdaterRealization<AssessmentDTO>,
        SaverRealization<AssessmentDTO>,
        DeleterRealization<AssessmentDTO>
    {
        override val utils = this@AssessmentNode.utils
        // Updated entities are marked as not yet synchronized
        override val convertForUpdate: (List<AssessmentDTO>) -> Array<AssessmentDTO> =
            { arr -> arr.map { dto -> dto.mutate(isSynced = false) }.toTypedArray() }
        /**
         * Saved entities go through unchanged, so they keep whatever sync flag the caller set.
         */
        override val convertForAdd = List<AssessmentDTO>::toTypedArray

        override suspend fun delete(ids: List<Long>): Result<Unit> {
            // Each stored row gives its own id and serverId; ids with no stored row get no pair.
            val dtos = utils.get(TypeOfGet.Certain(ids))
            // deleteAssessmentAction is declared below realizations, but it is only read when
            // delete runs, after construction has finished.
            return deleteAssessmentAction.act(dtos.map { it.id to it.serverId })
        }
    }

    private val realizations = Realizations()

    private val synchronizerRealization = AssessmentSynchronizerRealization(
        scope,
        utils,
        AssessmentServerAdder(api, scope)
    )

    internal val loaderRealization = AssessmentLoadRealization(
        instructorId,
        api::getAssessments,
        utils,
        SyncFilter()
    )

    private val deleteAssessmentAction = DeleteAssessmentAction(
        api::deleteAssessment,
        utils::delete
    )

    private val getReportPdf = api::reportAssessment

    override suspend fun load() = loaderRealization.load()
    override suspend fun synchronize() = synchronizerRealization.synchronize()

    /**
     * Reads skip Realizations and go straight to local storage.
     */
    override suspend fun get(type: TypeOfGet) = utils.get(type)

    override suspend fun update(dtos: List<AssessmentDTO>) = realizations.update(dtos)
    override suspend fun save(dtos: List<AssessmentDTO>) = realizations.save(dtos)
    override suspend fun delete(ids: List<Long>) = realizations.delete(ids)

    /**
     * On success the returned bytes are written to a new PDF in cacheDir. On failure the error is
     * passed on unchanged, so callers get a Result either way.
     */
    suspend fun getReport(assessmentSid: Long, studentSid: Long) = getReportPdf(AssessmentsRouteData.Requests.GetReport(assessmentSid, studentSid)).either(
        {
            savePdf(cacheDir, it)
        },
        {
            Result.failure(it)
        }
    )

    fun savePdf(cacheDir: String, byteArray: ByteArray): Result<File>{
        return try{
            // A random UUID name means each call writes a separate file; earlier reports are
            // neither overwritten nor removed here.
            val file = File(cacheDir, "${UUID.randomUUID()}.pdf")
            // use closes the stream even when write throws, and the catch below turns that
            // exception into a failed Result.
            FileOutputStream(file).use { fileOutputStream ->
                fileOutputStream.write(byteArray)
                fileOutputStream.flush()
            }
            Result.success(file)
        } catch (e: Throwable){
            Result.failure(e)
        }
    }
}
