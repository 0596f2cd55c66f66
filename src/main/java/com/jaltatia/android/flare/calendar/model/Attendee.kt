package com.jaltatia.android.flare.calendar.model

/**
 * Model class for calendar attendee. Mirrors calendar attendee structure stored in system DB.
 * Depending on API used to obtain attendee some fields can be not populated.
 */
data class Attendee(val name: String, val email: String?,
                    var type: Type,
                    internal val role: Role,
                    var status: Status,
                    @get:JvmName("isOwner")
                    var owner: Boolean = false)

/**
 * Find the first [Attendee] instance in the given collection with given [Role].
 *
 * @param attendees Collection of attendees to search.
 * @param role Role used for searching.
 *
 * @return Instance of [Attendee] with a given role, or *NULL* if such instance can not be found.
 */
fun findAttendeeByRole(attendees: Collection<Attendee>, role: Role) : Attendee? =
        attendees.firstOrNull { it.role == role }

/**
 * Resolve a type instance for the given type native constant.
 *
 * @param constant Integer representation, which is a native constant taken from the Type class.
 *
 * @return Corresponding type instance or null, if requested constant is not Android native constant.
 */
fun getTypeByConstant(constant: Int) = Type.values().find { constant == it.constant }

/**
 * Resolve a status instance for the given status native constant.
 *
 * @param constant Integer representation, which is a native constant taken from the Status class.
 *
 * @return Corresponding status instance or null, if requested constant is not Android native constant.
 */
fun getStatusByConstant(constant: Int) = Status.values().find { constant == it.constant }

/**
 * Resolve a role instance for the given role constant.
 *
 * @param constant Integer representation of the requested role.
 *
 * @return Corresponding role instance or null, if requested constant is not valid.
 */
fun getRoleByConstant(constant: Int) = Role.values().find { constant == it.constant }
