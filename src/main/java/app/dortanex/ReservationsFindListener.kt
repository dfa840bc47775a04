/*
 * Resumes the waiting coroutine with the found reservations, treating an empty search result as an
 * error rather than an empty list.
 */
package app.dortanex

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Reservation
import com.dortanex.zdk.DortanexManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges reservation search into a coroutine; SDK failures throw DortanexError carrying the error
 * code.
 */
class ReservationsFindListener(
    private val continuation: CancellableContinuation<List<Reservation>>
) : DortanexManager.OnFindReservationsListener {
    override fun onFindReservationsFinished(reservations: List<Reservation>) {
        // Callers therefore never receive an empty list. Zero matches throws DortanexError with
        // the message "Unknown", the same type an SDK failure produces.
        if (reservations.isEmpty())
            continuation.resumeWithException(DortanexError("Unknown"))
        else
            continuation.resume(reservations)
    }

    override fun onFindReservationsFailed(error: ErrorType) {
        continuation.resumeWithException(DortanexError(error.code))
    }
}
