/*
 * Asks the host's reservation repository to save the guest reservation by its reservationZuid,
 * handing over the ReservationState listener given at construction.
 */
package app.checkin2

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation

class ReservationSaver(
    private val host: CheckInViewModel2,
    private val reservation: GuestReservation,
    private val listener: GuestReservation.ReservationState
) {
    suspend fun save() {
        host.reservationRepository.saveGuestReservation(reservation.reservationZuid, listener)
    }
}
