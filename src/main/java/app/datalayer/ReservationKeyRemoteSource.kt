package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.repository.database.entity.ReservationKey

/**
 * Reservation and key operations keyed by reservation number or transaction code.
 */
interface ReservationKeyRemoteSource {
    fun updateReservationState(number: String, reservationState: GuestReservation.ReservationState)

    suspend fun saveKeyState(transactionCode: String, keyState: ReservationKey.KeyState)
}
