/*
 * Describes a request that lists a reservation's service requests, typed as an array rather than
 * one object.
 */
package hotel.reservation.request

import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequest

/**
 *
 * **GET** /guest/v1/hotels/{hotelId}/reservations/{reservationUuid}/serviceRequests
 */
data class LoadHotelReservationServiceRequests(
    val hotelId: Int,
    val reservationUuid: String,
) : APIRequest<Array<ServiceRequest>>() {
    /**
     * This is the single-load path without the trailing service request id.
     */
    override val resourcePath: String = "/guest/v1/hotels/$hotelId/reservations/$reservationUuid/serviceRequests"
}
