package app.dortanex

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Reservation
import com.dortanex.zdk.DortanexManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges a single reservation fetch into a coroutine: the reservation on success, otherwise a
 * DortanexError with the SDK code.
 */
class ReservationFetchListener(
    private val continuation: CancellableContinuation<Reservation>
) : DortanexManager.OnFetchReservationListener {
    override fun onFetchReservationFailed(error: ErrorType) {
        continuation.resumeWithException(DortanexError(error.code))
    }

    override fun onFetchReservationFinished(reservation: Reservation) {
        continuation.resume(reservation)
    }
}
