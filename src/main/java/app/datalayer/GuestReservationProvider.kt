package app.datalayer

import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import app.session.ApiSession

/** Provides a guest reservation by transaction code. */
interface GuestReservationProvider {
    /**
     * Synchronous and nullable, so callers must handle a missing reservation.
     */
    suspend fun getGuestReservation(transactionCode: String): GuestReservation?
    suspend fun getApiSession(): ApiSession?
}
