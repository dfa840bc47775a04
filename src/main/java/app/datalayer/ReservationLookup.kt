package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation

/** Handles a reservation number together with a [GuestReservation.ReservationState]. */
interface ReservationLookup {
    /**
     * Same signature as ReservationKeyRemoteSource.requestReservationLookup, so one class can
     * implement both.
     */
    fun requestReservationLookup(number: String, reservationState: GuestReservation.ReservationState)
}
