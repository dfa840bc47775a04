package app.chat

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Reservation
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Callback listener which completes a guest update operation.
 * Stores the sync state and completes the provided continuation with Unit upon success.
 * Completes the continuation with an exception upon failure.
 */
class GuestUpdateListener(
    private val manager: GuestAnswerManager,
    private val continuation: CancellableContinuation<Unit>
) : Reservation.OnReservationGuestUpdateListener {
    override fun onReservationGuestUpdated() {
        // The sync flag is written before resuming, so the resumed caller already sees it set.
        manager.sharedPrefsManager.setDataSyncDone(true)
        continuation.resume(Unit)
    }

    override fun onReservationGuestUpdateFailed(error: ErrorType) {
        // Clears the sync flag, then fails the suspended call with the error's code.
        manager.sharedPrefsManager.setDataSyncDone(false)
        continuation.resumeWithException(DortanexError(error.code))
    }
}
