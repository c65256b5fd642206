/*
 * Converts between caller-chosen student DTOs and Room Student entities, and plugs them into
 * BaseUtils through the given DAO. Writes map each DTO to a Student through staticMapFields. Reads
 * map each StudentWithRelations back through the caller-supplied StudentConstructor, so the
 * concrete DTO type is set by whoever builds this class.
 */
package com.example.room_test.entity_utils

import com.example.room_test.entities.Student
import com.example.room_test.entities.StudentWithRelations

open class StudentUtils<StudentDTO: StudentFields>(dao: BaseDao<Student, StudentWithRelations>,private val init: StudentConstructor<StudentDTO>)
    : BaseUtils<StudentDTO, Student, StudentWithRelations, BaseDao<Student, StudentWithRelations>>() {

    companion object {
        /**
         * Argument order follows the Student constructor, with level before rank, not the
         * StudentFields order. microtaskGradeIds is not passed, so grade links are not part of the
         * mapped entity.
         */
        fun <StudentDTO : StudentFields> staticMapFields(fields: StudentDTO): Student {
            return Student(fields.id, fields.name, fields.email, fields.level, fields.logbookPass, fields.qualifiedDays, fields.rank,fields.instructorId)
        }

        /**
         * Returns a function rather than a DTO, so it can be passed straight to List.map. Grade
         * ids come from the relation, not from the Student row.
         */
        fun<StudentDTO : StudentFields> staticMapEntity(init: StudentConstructor<StudentDTO>): (StudentWithRelations) -> StudentDTO = {
            init(it.student.id, it.student.name, it.student.email, it.student.level, it.student.logbookPass, it.student.qualifiedDays, it.student.rank,it.student.instructorId,it.microtaskGradeIds)
        }
    }

    override val realization = object : EntityUtilsRealization<Student, StudentWithRelations, StudentDTO,
            BaseDao<Student, StudentWithRelations>> {
        override val dao: BaseDao<Student, StudentWithRelations> = dao
        override fun mapFields(vararg fields: StudentDTO): Array<Student> {
            return fields.map{ staticMapFields(it) }.toTypedArray()
        }
        override fun mapEntities(entities: List<StudentWithRelations>): List<StudentDTO> {
            return entities.map(staticMapEntity(init))
        }
    }
}

// Builds a student DTO from: id, name, email, level, logbookPass, qualifiedDays, rank, instructorId, microtaskGradeIds
typealias StudentConstructor<T> = (Long, String, String, String, String, Int, String, Long, List<Long>) -> T
