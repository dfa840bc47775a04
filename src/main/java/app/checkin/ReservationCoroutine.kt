/*
 * A suspending wrapper that passes the reservation and guest uuid straight to the view model's
 * processReservation.
 */
package app.checkin

import com.dortanex.zdk.Reservation

suspend fun CheckInViewModel.reservationCoroutine(reservation: Reservation, guestUuid: String?) {
    processReservation(reservation, guestUuid)
}
