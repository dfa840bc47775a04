package app.repository

import com.dortanex.zdk.Reservation

/**
 * Contract for a source which handles reservations.
 */
interface ReservationSource {

    /**
     * Fetches reservation from an unknown source.
     *
     * @param id the reservation id.
     * @return a [Result] of [Reservation].
     */
    suspend fun getReservation(id: String): Result<Reservation>

    /**
     * Informs whether there is a reservation for an id.
     *
     * @param id the reservation id.
     */
    suspend fun hasReservation(id: String): Boolean?

    /**
     * Retrieves the reservation code.
     *
     * @param id the reservation id.
     * @return a [Result] of the reservation code.
     */
    suspend fun fetchReservationCode(id: String): Result<String>
}
