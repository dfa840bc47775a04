/*
 * Answers whether a reservation fetch succeeds. The fetched reservation is discarded and only true
 * is returned, while an SDK failure throws DortanexError, so false is never produced.
 */
package app.dortanex

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Reservation
import com.dortanex.zdk.DortanexManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ReservationExistsListener(
    private val continuation: CancellableContinuation<Boolean>
) : DortanexManager.OnFetchReservationListener {
    override fun onFetchReservationFinished(reservation: Reservation) {
        continuation.resume(true)
    }

    override fun onFetchReservationFailed(error: ErrorType) {
        continuation.resumeWithException(DortanexError(error.code))
    }
}
