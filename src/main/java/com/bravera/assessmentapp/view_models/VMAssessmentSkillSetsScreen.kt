/*
 * Backs the assessment skill-sets screen by holding the current assessment. Whenever that
 * assessment is reassigned, it rebuilds the student and skill-set DTO lists. Those lists in turn
 * rebuild the display lists and run the view's update callbacks on the main thread. The observers
 * fire only on assignment, so both lists stay empty until refreshFromStorage finds the assessment
 * in storage. Clicks map a list position back to its DTO and present the next screen through the
 * router.
 */
package com.bravera.assessmentapp.view_models

import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.AssessmentSkillSetsCallback
import com.ixlatec.ui.assessment_navigation_route.tasks.interfaces.AssessmentStudentCallback
import com.example.assessment_android_data_layer.dtos.AssessmentDTO
import com.example.assessment_android_data_layer.dtos.SkillSetDTO
import com.example.assessment_android_data_layer.dtos.StudentDTO
import com.example.assessment_android_data_layer.storages.AssessmentStorage
import com.example.assessment_android_data_layer.storages.RubricStorage
import com.example.assessment_android_data_layer.storages.StudentStorage
import com.example.assessment_android_network_layer.interfaces.first
import com.bravera.assessmentapp.display.VMSkillSet
import com.bravera.assessmentapp.display.VMStudent
import com.bravera.assessmentapp.display.toDisplayList
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Router
import com.bravera.assessmentapp.navigation.Routes
import com.bravera.assessmentapp.view_models.base.VMUpdateableRealization
import kotlin.properties.Delegates

class VMAssessmentSkillSetsScreen(
    storage: AssessmentStorage,
    internal val studentsStorage: StudentStorage,
    internal val rubricsStorage: RubricStorage,
    assessmentDTO: AssessmentDTO,
    override val router: Router = Navigator.assessmentsRouter
): VMUpdateableRealization<AssessmentStorage>(storage),
    AssessmentSkillSetsCallback {
    /**
     * Falls back to an empty title when the rubric is not found in the shared rubric storage.
     */
    override var title=Utils.storages.rubrics.items.first(assessmentDTO.rubricId)?.title?:""

    /**
     * Set by the view to redraw itself; while left null, changes to the lists are not signalled.
     */
    var updateStudents: (()->Unit)?=null
    var updateSkillSets: (()->Unit)?=null

    var students: List<VMStudent> by Delegates.observable(listOf()){ vm, old, new->
        updateStudents?.let {invokeOnMainThread(it)}
    }
    var skillSets: List<VMSkillSet> by Delegates.observable(listOf()){ vm, old, new->
        updateSkillSets?.let {invokeOnMainThread(it)}
    }
    /**
     * Reassigning this cascades: students are filtered down to the assessment's studentIds, and
     * skill sets come from its rubric. A missing rubric yields an empty skill-set list.
     */
    private var assessmentDTO by Delegates.observable(assessmentDTO){_, _, dto->
        studentDTOs=studentsStorage.items.filter {dto.studentIds.contains(it.id)}
        val rubric=rubricsStorage.items.first(dto.rubricId)
        skillSetDTOs=rubric?.skillSets?: listOf()
    }
    /**
     * Handles the student list's clicks, using the outer view model's storages, current assessment
     * and router.
     */
    inner class StudentsRecyclerViewCallback: AssessmentStudentCallback {
        override fun onAddClick() {
            val screen=VMSelectStudentScreen(storage,studentsStorage,assessmentDTO)
            router.present(Routes.AddStudentToAssessmentScreen(),screen)
        }

        override fun onItemClick(position: Int) {
            val dto=getStudent(position)?:return
            val screen=VMStudentSkillSetsScreen(
                storage,
                Utils.storages.rubrics,
                Utils.storages.grades,
                assessmentDTO.id,
                dto,
                router
            )
            router.present(Routes.StudentSkillSetsScreen(),screen)
        }
    }
    private var studentDTOs: List<StudentDTO> by Delegates.observable(listOf()){_, _, new->
        students=new.toDisplayList()
    }
    /**
     * The display list is sorted by name, so its positions differ from the DTO order, which is why
     * getSkillSet resolves positions by id.
     */
    private var skillSetDTOs: List<SkillSetDTO> by Delegates.observable(listOf()){_, _, new->
        skillSets=new.toDisplayList().sortedBy {it.name}
    }

    override fun onLeftTopMenuButtonClick() {
        router.popCurrent()
    }

    override fun onItemClick(position: Int) {
        val skillSet=getSkillSet(position)?:return
        // A skill set without microtasks opens nothing; otherwise the quiz starts at its first
        // microtask.
        val dto=skillSet.microtasks.firstOrNull()?:return
        val screen= VMDisplayMicrotaskScreen(
            storage,
            Utils.storages.students,
            Utils.storages.rubrics,
            Utils.storages.grades,
            skillSet,
            assessmentDTO.id,
            dto.id,
            router
        )
        router.present(Routes.QuizScreen(),screen)
    }
    //Callbacks
    override fun refreshFromStorage() {
        // If the assessment is no longer in storage, the current lists are kept unchanged.
        val dto=storage.items.first(assessmentDTO.id)?:return
        assessmentDTO=dto
    }
    //Helper Functions
    private fun getSkillSet(position: Int): SkillSetDTO? {
        // The position indexes the sorted display list, and its id then selects the DTO. For
        // example, position 0 is the alphabetically first skill set, whatever its place in the
        // rubric.
        val set=skillSets[position]
        return skillSetDTOs.first(set.id)
    }
    private fun getStudent(position: Int): StudentDTO? {
        val student=students[position]
        return studentDTOs.first(student.id)
    }
}
