/*
 * Turns the folio fetch callback into a Result delivered through the continuation. Failures arrive
 * as Result.failure rather than a thrown exception, and the SDK error type is not carried over.
 */
package app.dortanex

import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Folio
import com.dortanex.zdk.Reservation
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FolioFetchListener(
    private val continuation: CancellableContinuation<Result<Folio>>
) : Reservation.OnFetchFolioListener {
    override fun onFetchFolioFailed(errorType: ErrorType) {
        continuation.resume(Result.failure(Error("error")))
    }

    override fun onFetchFolioFinished(folio: Folio?) {
        continuation.resume(Result.success(folio!!))
    }
}
