/*
 * Describes a request that loads one service request of a reservation by its id and types the
 * result as a single ServiceRequest.
 */
package hotel.reservation.request

import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequest

/**
 *
 * **GET** `/guest/v1/hotels/{hotelId}/reservations/{reservationUuid}/serviceRequests/{serviceRequestId}`
 */
data class LoadHotelReservationServiceRequest(
    val hotelId: Int,
    val reservationUuid: String,
    val serviceRequestId: Int,
) : APIRequest<ServiceRequest>() {
    /**
     * No method or body is overridden here, so the base class defaults apply.
     */
    override val resourcePath: String = "/guest/v1/hotels/$hotelId/reservations/$reservationUuid/serviceRequests/$serviceRequestId"
}
