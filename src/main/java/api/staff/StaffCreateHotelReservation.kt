/*
 * Describes a POST request to the given hotel's staff reservations path, sending the reservation
 * form as the body and expecting a StaffReservation back.
 */
package api.staff

import rs.rbt.aliceapi.models.APIHTTPMethod
import rs.rbt.aliceapi.models.APIRequest
import rs.rbt.aliceapi.models.staff.staffreservation.ReservationForm
import rs.rbt.aliceapi.models.staff.staffreservation.StaffReservation

data class StaffCreateHotelReservation(val hotelId: Int, val form: ReservationForm?) : APIRequest<StaffReservation>() {
    override val httpBody: Any? = form
    override val resourcePath = "/staff/v1/hotels/$hotelId/reservations"
    override val httpMethod = APIHTTPMethod.Post
}
