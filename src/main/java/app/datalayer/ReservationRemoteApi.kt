/*
 * Declares suspend remote calls for finding reservations, checking a guest in, and phone
 * verification, each returning a Result.
 */
package app.datalayer

import com.dortanex.mobile.apps.repository.mock.model.CheckInModel
import com.dortanex.mobile.apps.repository.mock.model.FindReservationModel
import com.dortanex.zdk.Reservation
import com.dortanex.zdk.DortanexManager

/**
 * Reservation calls built on [DortanexManager.FindParameters], returning SDK and model types
 * wrapped in [Result].
 */
interface ReservationRemoteApi {
    suspend fun findReservations(findParameters: DortanexManager.FindParameters): Result<List<Reservation>>
    suspend fun checkInGuest(reservationNumber: String, reservationSiteCode: String): Result<CheckInModel>
    /**
     * The Result itself is nullable here, so callers must handle both a null return and a failed
     * Result.
     */
    suspend fun verifyPhone(code: String): Result<Boolean>?
    suspend fun findReservationDetails(code: String, site: String): Result<FindReservationModel>
    suspend fun requestSmsChallenge(phoneNumber: String): Result<Boolean?>
}
