/*
 * Declares three suspend lookups of an SDK Reservation, by id, code or number, each wrapped in
 * Result.
 */
package app.datalayer

import com.dortanex.zdk.Reservation

/** Fetches a guest reservation. */
interface ReservationFetcher {
    suspend fun fetchReservationById(id: String): Result<Reservation>
    suspend fun fetchReservationByCode(code: String): Result<Reservation>
    suspend fun fetchReservationByNumber(code: String): Result<Reservation>
}
