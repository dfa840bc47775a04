/*
 * Gathers a staff reservation's guest, stay, room and status data in one immutable value, nesting
 * custom field entries and an IdentifiableObject location.
 */
package rs.rbt.aliceapi.models.staff.staffreservation

import rs.rbt.aliceapi.models.shared.IdentifiableObject

/**
 * Every property defaults to null, so a form carries only the fields set; start, end and
 * lateCheckoutTime stay plain strings, unparsed here.
 */
data class ReservationForm(
    val address: String? = null,
    val comment: String? = null,
    val customFieldValues: List<ReservationCustomFieldForm>? = null,
    val email: String? = null,
    val end: String? = null,
    val firstname: String? = null,
    val groupdName: String? = null,
    val inHouse: Boolean? = null,
    val lastname: String? = null,
    val lateCheckoutTime: String? = null,
    val location: IdentifiableObject? = null,
    val notes: String? = null,
    val phone: String? = null,
    val pmsStatus: String? = null,
    val prefix: String? = null,
    val reservationNumber: String? = null,
    val roomNumber: String? = null,
    val sourceId: String? = null,
    val start: String? = null,
    val status: StaffReservationStatus? = null,
    val vip: String? = null,
)
