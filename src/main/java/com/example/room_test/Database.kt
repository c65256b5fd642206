/*
 * Defines the storage contract as one EntityUtils accessor per entity kind, each typed by its own
 * DTO parameter. An implementation picks a concrete DTO type for every parameter. The bounds on
 * the composite kinds (skill sets, rubrics, assessments) tie their field interfaces to the DTO
 * types chosen for their parts.
 */
package com.example.room_test

import com.example.room_test.entity_utils.AssessmentFields
import com.example.room_test.entity_utils.EntityUtils
import com.example.room_test.entity_utils.GradeFields
import com.example.room_test.entity_utils.InstructorFields
import com.example.room_test.entity_utils.MicrotaskFields
import com.example.room_test.entity_utils.MicrotaskGradeFields
import com.example.room_test.entity_utils.RubricFields
import com.example.room_test.entity_utils.SchoolFields
import com.example.room_test.entity_utils.SkillSetFields
import com.example.room_test.entity_utils.StudentFields

interface Database<
		SchoolDTO : SchoolFields,
		InstructorDTO : InstructorFields,
		GradeDTO : GradeFields,
		MicrotaskDTO : MicrotaskFields,
		SkillSetDTO : SkillSetFields<MicrotaskDTO>,
		RubricDTO : RubricFields<GradeDTO, MicrotaskDTO, SkillSetDTO>,
		MicrotaskGradeDTO : MicrotaskGradeFields,
		AssessmentDTO : AssessmentFields<MicrotaskGradeDTO>,
		StudentDTO : StudentFields
		> {
	val schools: EntityUtils<SchoolDTO>
	val instructors: EntityUtils<InstructorDTO>
	val students: EntityUtils<StudentDTO>
	val grades: EntityUtils<GradeDTO>
	val microtasks: EntityUtils<MicrotaskDTO>
	val skillSets: EntityUtils<SkillSetDTO>
	val rubrics: EntityUtils<RubricDTO>
	val microtaskGrades: EntityUtils<MicrotaskGradeDTO>
	val assessments: EntityUtils<AssessmentDTO>
}
