/*
 * Turns the listener-based deposit info fetch into a suspending result by resuming the given
 * continuation with either the deposit info or a DortanexError.
 */
package app.chat

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.DepositInfo
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Reservation
import kotlinx.coroutines.CancellableContinuation

class DepositInfoCallback(private val continuation: CancellableContinuation<DepositInfo>) :
    Reservation.OnFetchDepositInfoListener {

    override fun onFetchDepositInfoFailed(error: ErrorType) {
        continuation.resumeWith(Result.failure(DortanexError(error.code)))
    }

    override fun onFetchDepositInfoFinished(depositInfo: DepositInfo?) {
        // A finished fetch with no deposit info still counts as a failure, reported as a
        // DortanexError with no code.
        if (depositInfo != null) continuation.resumeWith(Result.success(depositInfo))
        else continuation.resumeWith(Result.failure(DortanexError(null)))
    }
}
