/*
 * Synchronizes the rubrics fetched from the server with the stored rubrics, along with their skill
 * sets, microtasks and grades. A RubricFilter compares the database DTOs with update-checkable
 * wrappers of the web rubrics and splits them into rubrics to delete, to save and to update. merge
 * handles those three groups in that order. Saving converts the web rubrics to DTOs and inserts
 * the rubrics first, then the grades, then the skill sets and their microtasks. Updating rewrites
 * each rubric row and then replaces its children: the stored children are deleted and new ones are
 * built from the web data.
 */
package com.example.assessment_android_data_layer.loader_realizations

import com.example.assessment_android_data_layer.base.LoaderRealization
import com.example.assessment_android_data_layer.dto_convertible.gradesToDTO
import com.example.assessment_android_data_layer.dto_convertible.rubricsToDTO
import com.example.assessment_android_data_layer.dto_convertible.skillSetToDTO
import com.example.assessment_android_data_layer.dtos.GradeDTO
import com.example.assessment_android_data_layer.dtos.MicrotaskDTO
import com.example.assessment_android_data_layer.dtos.RubricDTO
import com.example.assessment_android_data_layer.dtos.SkillSetDTO
import com.example.assessment_android_data_layer.filters.RubricFilter
import com.example.assessment_android_data_layer.filters.invoke
import com.example.assessment_android_data_layer.helpers.rethrow
import com.example.assessment_android_data_layer.ntos.toUpdateCheckable
import com.example.assessment_android_network_layer.data.RubricsRouteData
import com.example.assessment_android_network_layer.interfaces.ids
import com.example.room_test.entity_utils.EntityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Rubric rows go through utils, and each child table has its own EntityUtils.
 */
open class RubricLoadRealization(
    override val webLoad: suspend () -> Result<RubricsRouteData.Responses.Rubrics>,
    override val utils: EntityUtils<RubricDTO>,
    private val skillSetUtils: EntityUtils<SkillSetDTO>,
    private val microtaskUtils: EntityUtils<MicrotaskDTO>,
    private val gradeUtils: EntityUtils<GradeDTO>,
    override val filter: RubricFilter
): LoaderRealization<
        RubricsRouteData.Rubric,
        RubricsRouteData.Responses.Rubrics,
        RubricDTO,
        RubricFilter
        > {

    // Exposed through LoaderRealization; no method in this class launches work on it.
    override val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * Сводит данные с сервера с данными из БД: по результату фильтра
     * удаляет лишние рубрики, сохраняет новые и обновляет изменившиеся вместе с дочерними сущностями.
     * */
    override suspend fun merge(
        webResult: List<RubricsRouteData.Rubric>,
        dbResult: List<RubricDTO>
    ): Result<Unit> {
        // Items in toSave, and the first element of each toUpdate pair, keep the original web
        // rubric in self. The second element of a toUpdate pair is the stored DTO.
        val output = filter(dbResult, webResult.map { it.toUpdateCheckable() })

        if(output.toDelete.isNotEmpty()){
            utils.delete(output.toDelete.ids())
            // Children are found from each stored DTO's skillSets and grades, so deletion uses the
            // database snapshot, not the web data.
            output.toDelete.forEach(::clearRubricChilds)
        }

        if(output.toSave.isNotEmpty()){
            saveRubrics(output.toSave.map { it.self })
        }

        if(output.toUpdate.isNotEmpty()){
            updateRubrics(output.toUpdate.map { it.first.self to it.second })
        }


        // Every path that returns gives success; no branch builds a failure.
        return Result.success(Unit)

    }


    private fun saveRubrics(rubrics: List<RubricsRouteData.Rubric>){
        val rubricDTOs = rubrics.rubricsToDTO()

        rethrow {
            utils.insert(*rubricDTOs.toTypedArray())
        }

        // Flattens the children from the converted DTOs. For example, two rubrics with 2 and 3
        // skill sets give one list of 5 in rubric order.
        val skillSetDTOs = rubricDTOs.fold(emptyList<SkillSetDTO>(), ::getSkillSets)

        val gradeDTOs = rubricDTOs.fold(emptyList<GradeDTO>(), ::getGrades)

        rethrow {
            saveGrades(gradeDTOs)
        }

        rethrow {
            saveSkillSets(skillSetDTOs)
        }
    }

    private fun saveGrades(grades: List<GradeDTO>){
        rethrow {
            gradeUtils.insert(*grades.toTypedArray())
        }
    }

    private fun saveSkillSets(skillSets: List<SkillSetDTO>){
        rethrow {
            skillSetUtils.insert(*skillSets.toTypedArray())
        }

        // Microtasks are collected from every skill set passed in and inserted only after the
        // skill sets themselves.
        val microtaskDTOs = skillSets.fold(emptyList<MicrotaskDTO>(), ::getMicrotasks).toTypedArray()

        rethrow {
            microtaskUtils.insert(*microtaskDTOs)
        }

    }



    private fun updateRubrics(rubrics: List<Pair<RubricsRouteData.Rubric, RubricDTO>>){
        val rubricDTOs = rubrics.map { it.first }.rubricsToDTO()

        rethrow {
            utils.update(*rubricDTOs.toTypedArray())
        }

        // Deleting before inserting means children whose ids reappear in the web data are removed
        // first, so the stored set ends up matching the web rubric.
        rubrics.forEach { (webRubric, dbRubric) ->
            clearRubricChilds(dbRubric)
            insertRubricChilds(webRubric)
        }

    }

    private fun clearRubricChilds(rubric: RubricDTO){
        val skillSetsForDelete = rubric.skillSets
        val gradesForDelete = rubric.grades

        skillSetUtils.delete(skillSetsForDelete.ids())
        // Microtask ids come from the microtasks lists nested in the stored skill sets.
        microtaskUtils.delete(skillSetsForDelete.fold(emptyList(), ::getMicrotasks).ids())
        gradeUtils.delete(gradesForDelete.ids())
    }

    private fun insertRubricChilds(rubric: RubricsRouteData.Rubric){
        val skillsList = rubric.skillsList
        val grades = rubric.gradesList

        // A null or empty list skips that child type. The rubric's id is passed to the conversion
        // as the parent link.
        if(!skillsList.isNullOrEmpty()) {
            val skillSetDTOs = skillsList.skillSetToDTO(rubric.id)
            rethrow {
                skillSetUtils.insert(*skillSetDTOs.toTypedArray())
            }

            val microtasksDTOs = skillSetDTOs.fold(emptyList<MicrotaskDTO>(), ::getMicrotasks)
            rethrow {
                microtaskUtils.insert(*microtasksDTOs.toTypedArray())
            }
        }

        if(!grades.isNullOrEmpty()){
            val gradeDTOs = grades.gradesToDTO(rubric.id)
            rethrow {
                gradeUtils.insert(*gradeDTOs.toTypedArray())
            }
        }
    }


    // Fold step that returns a new list: the accumulator followed by this rubric's skill sets.
    // getMicrotasks and getGrades work the same way.
    private fun getSkillSets(acc: List<SkillSetDTO>, rubric: RubricDTO): List<SkillSetDTO>{
        return acc + rubric.skillSets
    }

    private fun getMicrotasks(acc: List<MicrotaskDTO>, skillSet: SkillSetDTO): List<MicrotaskDTO>{
        return acc + skillSet.microtasks
    }

    private fun getGrades(acc: List<GradeDTO>, rubric: RubricDTO): List<GradeDTO>{
        return acc + rubric.grades
    }
}
