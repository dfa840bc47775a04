/*
 * Adapts the reservation-update listener to a coroutine: success resumes with true, and failure
 * resumes with a DortanexError built from the error code, so the result is never false.
 */
package app.chat

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Reservation
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ReservationUpdateCallback(
    private val continuation: CancellableContinuation<Boolean>
) : Reservation.OnReservationUpdateListener {

    override fun onReservationUpdateFailed(error: ErrorType) {
        continuation.resumeWith(Result.failure(DortanexError(error.code)))
    }

    override fun onReservationUpdated() {
        continuation.resume(true)
    }
}
