/*
 * Carries one reservation record for staff: guest contact details, start and end values, room,
 * location, custom field values and status, all as nullable mutable properties with no validation
 * or parsing.
 */
package rs.rbt.aliceapi.models.staff.staffreservation

import rs.rbt.aliceapi.models.guest.reservation.ReservationCustomFieldValue
import rs.rbt.aliceapi.models.shared.NamedObject

/**
 * No property has a default, so callers must pass every one, null included; equals, hashCode, copy
 * and toString cover all of them.
 */
data class StaffReservation(
        var address: String?,
        var customFieldValues: List<ReservationCustomFieldValue>?,
        var email: String?,
        var end: String?,
        var firstname: String?,
        var groupdName: String?,
        var id: Int?,
        var language: String?,
        var lastname: String?,
        var lateCheckoutTime: String?,
        var location: NamedObject?,
        var locationCustom: String?,
        var notes: String?,
        var phone: String?,
        var pmsStatus: String?,
        var prefix: String?,
        var reservationNumber: String?,
        var roomNumber: String?,
        var sourceId: String?,
        var start: String?,
        var status: StaffReservationStatus?,
        var uuid: String?,
        var vip: String?)
