/*
 * Describes a request for a hotel's staff reservations that returns an array; every field except
 * hotelId is optional and defaults to null.
 */
package api.staff

import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.staff.staffreservation.StaffReservation
import rs.rbt.aliceapi.models.staff.staffreservation.StaffReservationStatus

data class StaffLoadHotelReservations(
    val hotelId: Int,
    val query: String? = null,
    val statuses: List<StaffReservationStatus>? = null,
    val sourceId: String? = null,
    val reservationNumber: String? = null,
    val itemsPerPage: Int? = null,
    val page: Int? = null,
    val sortedField: String? = null
) : APIRequest<Array<StaffReservation>>() {

    /**
     * Arguments are passed by position, so query, statuses and sourceId become null and only
     * reservationNumber and hotelId are set; the parameter order is the reverse of the primary
     * constructor's.
     */
    constructor(reservationNumber: String?, hotelId: Int) : this(hotelId, null, null, null, reservationNumber)

    override val resourcePath = "/staff/v1/hotels/$hotelId/reservations"
}
