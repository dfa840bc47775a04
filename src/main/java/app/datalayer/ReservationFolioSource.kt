package app.datalayer

import com.dortanex.zdk.Folio
import com.dortanex.zdk.Reservation

/**
 * Fetches reservation details and the guest folio.
 */
interface ReservationFolioSource {
    suspend fun fetchReservationDetail(number: String): Result<Reservation>
    /**
     * A successful Result may still carry a null folio.
     */
    suspend fun fetchFolio(number: String): Result<Folio?>
}
