/*
 * Describes a POST that creates a service request on one reservation and expects the created
 * ServiceRequest back; the path is built from the hotel and reservation ids.
 */
package hotel.reservation.request

import rs.rbt.aliceapi.models.APIHTTPMethod
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequest
import rs.rbt.aliceapi.models.guest.ticket.ServiceRequestRequest

/**
 * **POST** `/guest/v1/hotels/{hotelId}/reservations/{reservationId}/serviceRequests`
 */
data class CreateHotelReservationServiceRequest(
    val hotelId: Int,
    val reservationId: String,
    val request: ServiceRequestRequest?,
) : APIRequest<ServiceRequest>() {
    /**
     * Both ids are inserted verbatim, and the path is fixed when the object is constructed.
     */
    override val resourcePath: String = "/guest/v1/hotels/$hotelId/reservations/$reservationId/serviceRequests"
    override val httpMethod: APIHTTPMethod = APIHTTPMethod.Post
    /**
     * A null request gives a null body.
     */
    override val httpBody: Any? = request
}
