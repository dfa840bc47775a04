package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.ReservationKey

/**
 * Reservation and key operations keyed by reservation number or transaction code.
 */
interface ReservationKeyRemoteSource {
    fun updateReservationState(number: String, reservationState: GuestReservation.ReservationState)

    /**
     * The reservationState parameter is typed ReservationKey.KeyState, not
     * GuestReservation.ReservationState.
     */
    suspend fun registerKeyCallback(transactionCode: String, reservationState: ReservationKey.KeyState)
}
