/*
 * Bridges the reservation SDK's check-in callbacks into a suspended coroutine, which resumes with
 * a Result the caller awaits.
 */
package app.chat

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Reservation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class CheckInCallbackListener(
    private val continuation: CancellableContinuation<Result<DortanexError?>>
) : Reservation.OnCheckInListener {
    override fun onCheckIn() {
        continuation.resume(Result.success(null))
    }

    override fun onCheckInFailed(error: ErrorType) {
        // The failure wraps a DortanexError built from the SDK error code, so callers can cast it
        // back and read that code.
        continuation.resume(Result.failure(DortanexError(error.code)))
    }
}
