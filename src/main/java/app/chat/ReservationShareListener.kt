package app.chat

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Reservation
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Callback listener which completes a reservation-sharing operation.
 * Completes the provided continuation with a successful result upon sharing the reservation.
 *
 * @param continuation the continuation which completes the operation
 * @param link the value the continuation is completed with on success
 */
class ReservationShareListener(
    private val continuation: CancellableContinuation<String>, private val link: String
) : Reservation.OnReservationShareListener {
    override fun onReservationShared() {
        // The callback carries no value, so the caller's link passed at construction is returned
        // unchanged.
        continuation.resume(link)
    }

    override fun onReservationSharedFailed(error: ErrorType) {
        // Failure throws a DortanexError with the error code rather than returning a link.
        continuation.resumeWithException(DortanexError(error.code))
    }

}
