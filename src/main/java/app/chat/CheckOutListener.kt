package app.chat

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Reservation
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Callback listener which completes a checkout operation.
 * Completes the provided continuation with `true` upon checking out.
 * Completes the continuation with an exception upon failure.
 */
class CheckOutListener(private val continuation: CancellableContinuation<Boolean>) : Reservation.OnCheckOutListener {
    override fun onCheckOut() {
        // Success always yields true. Failure never yields false; it throws instead.
        continuation.resume(true)
    }

    override fun onCheckOutFailed(error: ErrorType) {
        // The caller receives a DortanexError carrying the error code.
        continuation.resumeWithException(DortanexError(error.code))
    }

}
