/*
 * Holds one guest reservation: contact details, start and end as strings, location, room and
 * custom field values.
 */
package rs.rbt.aliceapi.models.guest.reservation

import rs.rbt.aliceapi.models.shared.NamedObject

/**
 * No property has a default, so callers pass every one, even null.
 */
data class Reservation(
    val customFieldValues: List<ReservationCustomFieldValue>?,
    val email: String?,
    val end: String?,
    val firstname: String?,
    val language: String?,
    val lastname: String?,
    val location: NamedObject?,
    val locationCustom: String?,
    val phone: String?,
    val prefix: String?,
    val reservationNumber: String?,
    val roomNumber: String?,
    val start: String?,
    val uuid: String?
)
