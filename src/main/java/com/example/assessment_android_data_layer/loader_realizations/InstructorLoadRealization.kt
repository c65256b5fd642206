/*
 * Reconciles instructor profiles fetched from the web with the stored instructors and their
 * schools. merge collects every profile's schools and passes them, with all stored schools, to
 * processSchools. It runs the instructor pass only when that step succeeds. Both passes use the
 * same filter to split records into delete, save and update groups, and each non-empty group goes
 * to the matching EntityUtils. Any exception ends up as a failed Result.
 */
package com.example.assessment_android_data_layer.loader_realizations

import com.example.assessment_android_data_layer.GradeProcessor
import com.example.assessment_android_data_layer.base.LoaderRealization
import com.example.assessment_android_data_layer.dto_convertible.instructorsToDTO
import com.example.assessment_android_data_layer.dto_convertible.schoolsToDTO
import com.example.assessment_android_data_layer.dto_convertible.toDTO
import com.example.assessment_android_data_layer.dtos.InstructorDTO
import com.example.assessment_android_data_layer.dtos.SchoolDTO
import com.example.assessment_android_data_layer.filters.LoaderFilter
import com.example.assessment_android_data_layer.filters.invoke
import com.example.assessment_android_data_layer.helpers.either
import com.example.assessment_android_network_layer.data.UserRouteData
import com.example.assessment_android_network_layer.data.UserRouteData.Profile
import com.example.assessment_android_network_layer.data.UserRouteData.School
import com.example.assessment_android_network_layer.helpers.o
import com.example.assessment_android_network_layer.interfaces.Identifiable
import com.example.assessment_android_network_layer.interfaces.ids
import com.example.room_test.entity_utils.EntityUtils
import com.example.room_test.entity_utils.TypeOfGet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * One filter instance serves both instructor and school reconciliation, since both are compared as
 * Identifiable<Long>.
 */
class InstructorLoadRealization(
    override val webLoad: suspend () -> Result<UserRouteData.Responses.GetProfile>,
    override val utils: EntityUtils<InstructorDTO>,
    override val filter: LoaderFilter<Identifiable<Long>, Identifiable<Long>>,
    private val schoolUtils: EntityUtils<SchoolDTO>
): LoaderRealization<Profile, UserRouteData.Responses.GetProfile, InstructorDTO, LoaderFilter<Identifiable<Long>, Identifiable<Long>>>{

    override val scope = CoroutineScope(Dispatchers.Default)

    override suspend fun merge(webResult: List<Profile>, dbResult: List<InstructorDTO>): Result<Unit> = runCatching{
        // Held as a lambda so that no instructor row is touched before the school step finishes,
        // and exceptions thrown inside it reach the enclosing runCatching.
        val actualeMerge = {
            val filterResult = filter(dbResult, webResult)

            filterResult.toDelete.takeIf { it.isNotEmpty() }?.let {
                // Removal is done by id only, using the ids of the items the filter marked for
                // deletion.
                utils.delete(it.ids())
            }

            filterResult.toSave.takeIf { it.isNotEmpty() }?.let {
                val instructors = it.instructorsToDTO().map {
                    // New instructors take their grade colors from GradeProcessor.map().
                    it mutate GradeProcessor.map()
                }
                utils.insert(*instructors.toTypedArray())
            }

            filterResult.toUpdate.takeIf { it.isNotEmpty() }?.let {
                val instructors = it.map {
                    // Each update pair is converted from its first element (the Profile), but it
                    // keeps the gradeColors of the second element rather than recomputing them.
                    it.first.toDTO() mutate it.second.gradeColors
                }
                utils.update(*instructors.toTypedArray())
            }
        }

        // Concatenates the schools of all profiles in order, keeping duplicates. For example,
        // profiles with 2 and 1 schools give a 3-element list, and an empty webResult gives an
        // empty list.
        val schools = webResult.fold(listOf<School>(), {acc, profile -> acc + profile.schools})
        // The comparison runs against every stored school, fetched with TypeOfGet.All.
        val saveResult = processSchools(schools, schoolUtils.get(TypeOfGet.All))

        // Instructors are only merged once their schools have been stored
        saveResult.either({ actualeMerge() }, { throw it })
    }

    /**
     * Errors from school inserts or updates become a failed Result here, which merge then
     * rethrows.
     */
    private fun processSchools(webResult: List<School>, dbResult: List<SchoolDTO>): Result<Unit> = runCatching {
        val filterResult = filter(dbResult, webResult)

        filterResult.toSave.takeIf { it.isNotEmpty() }?.let {
            schoolUtils.insert(*it.schoolsToDTO().toTypedArray())
        }

        filterResult.toUpdate.takeIf { it.isNotEmpty() }?.let {
            // Builds a mapper that turns an update pair into a SchoolDTO from the pair's first
            // element, the School.
            val toSchoolDTO = { school: School -> school.toDTO() }.o { pair: Pair<School, *> -> pair.first }
            schoolUtils.update(*it.map(toSchoolDTO).toTypedArray())
        }
    }
}
