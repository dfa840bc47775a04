package app.usecase

import com.dortanex.zdk.DortanexManager
import com.dortanex.zdk.Reservation

/**
 * Finds the reservations that match a deep link's search, for the start.
 */
interface CheckInRules {
    suspend fun findReservations(parameters: DortanexManager.FindParameters): Result<List<Reservation>>
}
