/*
 * Converts between stored Instructor rows and a caller-chosen DTO type that implements
 * InstructorFields, and gives a DAO plus both conversions to BaseUtils through the realization
 * object. Writing goes DTO → staticMapFields → Instructor, copying each field by name. Reading
 * goes Instructor → staticMapEntity(init) → the init callback, which gets the columns by position.
 * The companion functions need no instance, so they can be called without building an
 * InstructorUtils.
 */
package com.example.room_test.entity_utils

import com.example.room_test.entities.Instructor

/**
 * The constructor's dao is read only once, when realization is built. init is kept and handed to
 * staticMapEntity on every mapEntities call.
 */
open class InstructorUtils<InstructorDTO: InstructorFields>(
    dao: BaseDao<in Instructor, out Instructor>,
    // builds a DTO from the instructor's columns, in entity order
    private val init: (id:Long, address:String, address2:String, avatar:String, city:String,
                       country:String, credentials:String, depiction:String, email:String, firstName:String,
                       lang:String, lastName:String, loginUsername:String, braveraStatus:String,
                       phone:String, phoneStudent:String, state:String, zip:String, schoolId:Long,
                       assessmentIds:List<Long>, studentIds:List<Long>, gradeColors:Map<String, Int>, flags:List<String>,
                       fbid:Map<Int, Int>) -> InstructorDTO
): BaseUtils<InstructorDTO, Instructor, Instructor, BaseDao<in Instructor, out Instructor>>() {
    override val realization: EntityUtilsRealization<Instructor, Instructor, InstructorDTO, BaseDao<Instructor, Instructor>> =
        object : EntityUtilsRealization<Instructor, Instructor, InstructorDTO, BaseDao<Instructor, Instructor>>{
            // The cast narrows the variance-projected dao to the invariant BaseDao<Instructor,
            // Instructor> type that the realization declares. Generic arguments are erased at run
            // time, so the cast itself does not fail there.
            override val dao = dao as BaseDao<Instructor, Instructor>

            // Each DTO becomes one Instructor, in argument order. Passing no fields gives an empty
            // array.
            override fun mapFields(vararg fields: InstructorDTO): Array<Instructor> =
                fields.map { staticMapFields(it) }.toTypedArray()

            // The mapping lambda is built once per call and applied to each entity in turn, so
            // output order follows input order. An empty list gives an empty list.
            override fun mapEntities(entities: List<Instructor>): List<InstructorDTO> =
                entities.map(staticMapEntity(init))
        }

    companion object{
        /**
         * Copies each field by name, so the order of properties in InstructorFields does not
         * matter here. The lists and maps are passed as references, so the new Instructor shares
         * them with the DTO.
         */
        fun <InstructorDTO: InstructorFields> staticMapFields(fields: InstructorDTO) = Instructor(
            id = fields.id,
            address = fields.address,
            address2 = fields.address2,
            avatar = fields.avatar,
            city = fields.city,
            country = fields.country,
            credentials = fields.credentials,
            depiction = fields.depiction,
            email = fields.email,
            firstName = fields.firstName,
            lang = fields.lang,
            lastName = fields.lastName,
            loginUsername = fields.loginUsername,
            braveraStatus = fields.braveraStatus,
            phone = fields.phone,
            phoneStudent = fields.phoneStudent,
            state = fields.state,
            zip = fields.zip,
            schoolId = fields.schoolId,
            assessmentIds = fields.assessmentIds,
            studentIds = fields.studentIds,
            gradeColors = fields.gradeColors,
            flags = fields.flags,
            fbid = fields.fbid
        )

        /**
         * Returns a lambda rather than a DTO, so the result can go straight into map. Arguments
         * reach init by position. Most of them are String, so swapping two String parameters still
         * compiles but fills the wrong fields. The order must stay the same as the entity order
         * given in the InstructorConstructor comment.
         */
        fun <InstructorDTO: InstructorFields> staticMapEntity(init: (id:Long, address:String, address2:String, avatar:String, city:String,
                                                       country:String, credentials:String, depiction:String, email:String, firstName:String,
                                                       lang:String, lastName:String, loginUsername:String, braveraStatus:String,
                                                       phone:String, phoneStudent:String, state:String, zip:String, schoolId:Long,
                                                       assessmentIds:List<Long>, studentIds:List<Long>, gradeColors:Map<String, Int>, flags:List<String>,
                                                       fbid:Map<Int, Int>) -> InstructorDTO): (Instructor) -> InstructorDTO =
            { init(
                it.id,
                it.address,
                it.address2,
                it.avatar,
                it.city,
                it.country,
                it.credentials,
                it.depiction,
                it.email,
                it.firstName,
                it.lang,
                it.lastName,
                it.loginUsername,
                it.braveraStatus,
                it.phone,
                it.phoneStudent,
                it.state,
                it.zip,
                it.schoolId,
                it.assessmentIds,
                it.studentIds,
                it.gradeColors,
                it.flags,
                it.fbid
            )}
    }
}

// Builds an instructor DTO from the Instructor columns, in entity order: id, address, address2,
// avatar, city, country, credentials, depiction, email, firstName, lang, lastName, loginUsername,
// braveraStatus, phone, phoneStudent, state, zip, schoolId, assessmentIds, studentIds, gradeColors,
// flags, fbid
typealias InstructorConstructor<T> = (Long, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, Long, List<Long>, List<Long>, Map<String, Int>, List<String>, Map<Int, Int>) -> T
