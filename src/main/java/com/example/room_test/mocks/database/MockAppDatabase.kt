/*
 * Assembles an in-memory Database implementation from mock DAOs and mock entity utilities, with
 * every DTO built through constructor functions the caller supplies. Each public utility wraps one
 * private DAO plus the init lambdas it needs to turn stored rows into DTOs. DAOs take other DAOs
 * as constructor arguments, forming parent chains such as microtask grades to students to
 * instructors to schools, and the one foreign-key flag is passed to every DAO. Every property is
 * lazy, so nothing is built until first read, and each DAO is created once and shared by
 * everything that uses it.
 */
package com.example.room_test.mocks.database

import com.example.room_test.Database
import com.example.room_test.UnixTime
import com.example.room_test.entity_utils.AssessmentFields
import com.example.room_test.entity_utils.EntityUtils
import com.example.room_test.entity_utils.GradeFields
import com.example.room_test.entity_utils.InstructorConstructor
import com.example.room_test.entity_utils.InstructorFields
import com.example.room_test.entity_utils.MicrotaskFields
import com.example.room_test.entity_utils.MicrotaskGradeFields
import com.example.room_test.entity_utils.RubricFields
import com.example.room_test.entity_utils.SchoolFields
import com.example.room_test.entity_utils.SkillSetFields
import com.example.room_test.entity_utils.StudentFields
import com.example.room_test.mocks.daos.MockAssessmentDao
import com.example.room_test.mocks.daos.MockGradeDao
import com.example.room_test.mocks.daos.MockInstructorDao
import com.example.room_test.mocks.daos.MockMicrotaskDao
import com.example.room_test.mocks.daos.MockMicrotaskGradeDao
import com.example.room_test.mocks.daos.MockRubricDao
import com.example.room_test.mocks.daos.MockSchoolDao
import com.example.room_test.mocks.daos.MockSkillSetDao
import com.example.room_test.mocks.daos.MockStudentDao
import com.example.room_test.mocks.utils.MockAssessmentUtils
import com.example.room_test.mocks.utils.MockGradeUtils
import com.example.room_test.mocks.utils.MockInstrctorUtils
import com.example.room_test.mocks.utils.MockMicrotaskGradeUtils
import com.example.room_test.mocks.utils.MockMicrotaskUtils
import com.example.room_test.mocks.utils.MockRubricUtils
import com.example.room_test.mocks.utils.MockSchoolUtils
import com.example.room_test.mocks.utils.MockSkillSetUtils
import com.example.room_test.mocks.utils.MockStudentUtils

/**
 * Type parameters let the caller pick concrete DTO classes, and the bounds tie nested types
 * together; for example, a RubricDTO must carry GradeDTO and SkillSetDTO lists, which matches the
 * lists rubricInit receives.
 */
@Suppress("UNCHECKED_CAST")
class MockAppDatabase<SchoolDTO : SchoolFields, InstructorDTO : InstructorFields, GradeDTO : GradeFields, MicrotaskDTO : MicrotaskFields, SkillSetDTO : SkillSetFields<MicrotaskDTO>, RubricDTO : RubricFields<GradeDTO, MicrotaskDTO, SkillSetDTO>, MicrotaskGradeDTO : MicrotaskGradeFields , AssessmentDTO : AssessmentFields<MicrotaskGradeDTO>, StudentDTO : StudentFields>(
    private val foreignKeysCheckIsEnabled : Boolean = true,

    schoolInit: (id: Long, name: String) -> SchoolDTO,

    instructorInit: InstructorConstructor<InstructorDTO>,

    rubricInit: (
        id: Long,
        title: String,
        updated: UnixTime,
        weight: Long,
        active: Boolean,
        grades: List<GradeDTO>,
        skillSets: List<SkillSetDTO>
    ) -> RubricDTO,

    gradeInit: (
        id: Long,
        title: String,
        rubricId: Long,
        score: Int
    ) -> GradeDTO,

    skillSetInit: (
        id: Long,
        title: String,
        rubricId: Long,
        microtasks: List<MicrotaskDTO>
    ) -> SkillSetDTO,

    microtaskInit: (
        id: Long,
        title: String,
        content: String,
        skillSetId: Long,
        critical: Long
    ) -> MicrotaskDTO,

    microtaskGradeInit: (
        id: Long,
        serverId: Long?,
        isSynced: Boolean,
        lastUpdate: UnixTime,
        assessmentId: Long?,
        assessmentSid: Long?,
        gradeId: Long,
        microtaskId: Long,
        studentId: Long,
    ) -> MicrotaskGradeDTO,

    assessmentInit: (
        id: Long,
        serverId: Long?,
        date: UnixTime,
        isSynced: Boolean,
        schooldId: Long,
        instructorId: Long,
        rubricId: Long,
        microtaskGrades: List<MicrotaskGradeDTO>,
        studentIds: List<Long>
    ) -> AssessmentDTO,

    studentInit: (
        id: Long,
        name: String,
        email: String,
        level: String,
        logbookPass: String,
        qualifiedDays: Int,
        rank: String,
        instructorId: Long,
        microtaskGradeIds: List<Long>
    ) -> StudentDTO

)
    : Database<SchoolDTO, InstructorDTO, GradeDTO, MicrotaskDTO, SkillSetDTO, RubricDTO, MicrotaskGradeDTO, AssessmentDTO, StudentDTO> {

        // Reading any public utility builds its DAO and, through the DAO constructors, every DAO
        // it is chained to; for example, the first read of instructors builds instructorsDao and
        // then schoolsDao.
        override val schools: EntityUtils<SchoolDTO> by lazy { MockSchoolUtils(schoolsDao, schoolInit)  }
        override val instructors: EntityUtils<InstructorDTO> by lazy { MockInstrctorUtils(instructorsDao, instructorInit) }
        // Gets both microtaskInit and skillSetInit so it can build the nested microtask list that
        // a SkillSetDTO carries.
        override val skillSets: EntityUtils<SkillSetDTO> by lazy { MockSkillSetUtils(skillSetsDao, microtaskInit, skillSetInit) }
        // skillSets::get is a bound reference, so evaluating it reads skillSets, which builds that
        // utility and skillSetsDao along with rubrics; rubric lookups then go through the shared
        // skill-set utility.
        override val rubrics: EntityUtils<RubricDTO> by lazy { MockRubricUtils(rubricsDao, skillSets::get, gradeInit, skillSetInit, rubricInit) }
        override val microtasks: EntityUtils<MicrotaskDTO> by lazy { MockMicrotaskUtils(microtasksDao, microtaskInit) }
        override val grades: EntityUtils<GradeDTO> by lazy { MockGradeUtils(gradesDao, gradeInit) }
        override val microtaskGrades: EntityUtils<MicrotaskGradeDTO> by lazy { MockMicrotaskGradeUtils(
            microtaskGradesDao,
            microtaskGradeInit
        )}

    // Receives microtaskGradeInit alongside assessmentInit because an AssessmentDTO holds a list
    // of MicrotaskGradeDTO objects.
    override val assessments: EntityUtils<AssessmentDTO> by lazy {
        MockAssessmentUtils(assessmentsDao, microtaskGradeInit, assessmentInit)
    }

    override val students: EntityUtils<StudentDTO> by lazy { MockStudentUtils(studentsDao, studentInit) }
        // Declared after the utilities that use it; lazy makes that order harmless because the
        // value is produced on first access rather than while the object is being constructed.
        private val schoolsDao: MockSchoolDao by lazy { MockSchoolDao(foreignKeysCheckIsEnabled) }
        private val instructorsDao: MockInstructorDao by lazy { MockInstructorDao(schoolsDao , foreignKeysCheckIsEnabled) }
        private val rubricsDao: MockRubricDao by lazy { MockRubricDao(foreignKeysCheckIsEnabled) }
        // rubricsDao is a single shared instance, so skill sets, grades and assessments all refer
        // to the same rubric store.
        private val skillSetsDao: MockSkillSetDao by lazy { MockSkillSetDao(rubricsDao, foreignKeysCheckIsEnabled) }
        private val microtasksDao: MockMicrotaskDao by lazy { MockMicrotaskDao(skillSetsDao, foreignKeysCheckIsEnabled) }
        private val gradesDao: MockGradeDao by lazy { MockGradeDao(rubricsDao, foreignKeysCheckIsEnabled) }
        private val studentsDao: MockStudentDao by lazy { MockStudentDao(instructorsDao, foreignKeysCheckIsEnabled) }
        // The first access walks the chain in turn: studentsDao, then instructorsDao, then
        // schoolsDao.
        private val microtaskGradesDao: MockMicrotaskGradeDao by lazy { MockMicrotaskGradeDao(studentsDao, foreignKeysCheckIsEnabled) }
        // Takes two parents, rubrics and instructors, each the same instance the other DAOs use.
        private val assessmentsDao: MockAssessmentDao by lazy { MockAssessmentDao(rubricsDao, instructorsDao, foreignKeysCheckIsEnabled) }


}
