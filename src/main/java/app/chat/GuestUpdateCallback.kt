/*
 * Turns the guest-update listener into a coroutine result: each outcome records in the
 * repository's shared preferences whether data sync is done, then resumes the continuation.
 */
package app.chat

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Reservation
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GuestUpdateCallback(
    private val repository: GuestAnswerManager,
    private val continuation: CancellableContinuation<Unit>
) : Reservation.OnReservationGuestUpdateListener {

    override fun onReservationGuestUpdateFailed(error: ErrorType) {
        // The sync flag is written before resuming, so it is already in place when the suspended
        // caller continues.
        repository.sharedPrefsManager.setDataSyncDone(false)
        continuation.resumeWithException(DortanexError(error.code))
    }

    override fun onReservationGuestUpdated() {
        repository.sharedPrefsManager.setDataSyncDone(true)
        continuation.resume(Unit)
    }
}
