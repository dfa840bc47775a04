package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation

/** Handles a reservation number together with a [GuestReservation.ReservationState]. */
interface ReservationLookup {
    /**
     * Same signature as ReservationKeyRemoteSource.updateReservationState, so one class can
     * implement both.
     */
    fun updateReservationState(number: String, reservationState: GuestReservation.ReservationState)
}
