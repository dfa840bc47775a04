package app.datalayer

import app.chat.GuestReservationContinuation
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation

/** Updates a guest reservation together with a list of keys. */
interface GuestReservationUpdater {
    /**
     * keyUuids has star-projected elements, so the compiler checks no element type.
     */
    fun updateGuestReservation(
        reservation: GuestReservation,
        keyUuids: ArrayList<*>,
        continuation: GuestReservationContinuation,
    ): Unit?
}
