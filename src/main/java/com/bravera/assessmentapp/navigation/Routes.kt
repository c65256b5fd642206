/*
 * Maps each screen of the app to a function that builds its fragment from the object that screen
 * needs, which is mostly a view model. The sealed base class holds that function in init, and each
 * nested subclass fixes the type parameter. A caller holding a particular route can therefore pass
 * only the matching view model or callback type. Routes carry no other state, and a fragment is
 * created only when init is invoked.
 */
package com.bravera.assessmentapp.navigation

import androidx.fragment.app.Fragment
import com.bravera.assessmentapp.fragments.assessment_navigation_route.add.AddAssessmentFragment
import com.bravera.assessmentapp.fragments.assessment_navigation_route.add_student_to_assessment.AddStudentsInAssessmentFragment
import com.bravera.assessmentapp.fragments.assessment_navigation_route.main.AssessmentsFragment
import com.bravera.assessmentapp.fragments.assessment_navigation_route.quiz.AssessmentQuizFragment
import com.bravera.assessmentapp.fragments.assessment_navigation_route.tasks.AssessmentSkillSetsFragment
import com.bravera.assessmentapp.fragments.login_navigation_route.forgot.ForgotPasswordCallbackImpl
import com.bravera.assessmentapp.fragments.login_navigation_route.forgot.ForgotPasswordFragment
import com.bravera.assessmentapp.fragments.settings_navigation_route.color_picker.ColorPickerFragment
import com.bravera.assessmentapp.fragments.student_navigation_route.add.AddStudentFragment
import com.bravera.assessmentapp.fragments.student_navigation_route.assessments.StudentRubricsFragment
import com.bravera.assessmentapp.fragments.student_navigation_route.grades.StudentGradesFragment
import com.bravera.assessmentapp.fragments.student_navigation_route.skillsets.StudentSkillSetsFragment
import com.bravera.assessmentapp.view_models.VMAddStudentsScreen
import com.bravera.assessmentapp.view_models.VMAssessmentScreen
import com.bravera.assessmentapp.view_models.VMAssessmentSkillSetsScreen
import com.bravera.assessmentapp.view_models.VMChangeAssessment
import com.bravera.assessmentapp.view_models.VMChangeColorThemeScreen
import com.bravera.assessmentapp.view_models.VMDisplayMicrotaskScreen
import com.bravera.assessmentapp.view_models.VMSelectStudentScreen
import com.bravera.assessmentapp.view_models.VMStudentGradesScreen
import com.bravera.assessmentapp.view_models.VMStudentRubricsScreen
import com.bravera.assessmentapp.view_models.VMStudentSkillSetsScreen

/**
 * VM has no upper bound, so the argument may be any type. init is the only member, so code using a
 * route must already hold a suitable instance to call it with. Being sealed, every subclass is
 * declared in this file, which lets a when over Routes be exhaustive.
 */
sealed class Routes<VM>(
    val init: (VM) -> Fragment
) {
    /**
     * Routes are plain classes rather than objects, so two MainScreen() instances are distinct and
     * compare unequal under the default equals. Each call to init builds a new
     * AssessmentsFragment.
     */
    class MainScreen() : Routes<VMAssessmentScreen>(
        { AssessmentsFragment(it) }
    )
    class AddAssessmentScreen() : Routes<VMChangeAssessment>(
        { AddAssessmentFragment(it) }
    )
    class SkillSetsScreen() : Routes<VMAssessmentSkillSetsScreen>(
        { AssessmentSkillSetsFragment(it) }
    )
    class AddStudentToAssessmentScreen() : Routes<VMSelectStudentScreen>(
        { AddStudentsInAssessmentFragment(it) }
    )
    class QuizScreen() : Routes<VMDisplayMicrotaskScreen>(
        { AssessmentQuizFragment(it) }
    )
    class AddStudentScreen() : Routes<VMAddStudentsScreen>(
        { AddStudentFragment(it) }
    )
    class StudentAssessmentsScreen() : Routes<VMStudentRubricsScreen>(
        { StudentRubricsFragment(it) }
    )
    class StudentSkillSetsScreen() : Routes<VMStudentSkillSetsScreen>(
        { StudentSkillSetsFragment(it) }
    )
    class StudentMicrotaskScreen() : Routes<VMStudentGradesScreen>(
        { StudentGradesFragment(it) }
    )
    class ChangeColorThemeScreen() : Routes<VMChangeColorThemeScreen>(
        { ColorPickerFragment(it) }
    )
    /**
     * The only route typed by a callback implementation instead of a view model;
     * ForgotPasswordFragment receives that callback directly.
     */
    class ForgotPasswordScreen() : Routes<ForgotPasswordCallbackImpl>(
        { ForgotPasswordFragment(it) }
    )
}
