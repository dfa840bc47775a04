/*
 * Resumes the waiting coroutine with the fetched offers copied into a new ArrayList. When the
 * fetch fails, it resumes with a DortanexError carrying the SDK error code.
 */
package app.dortanex

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Offer
import com.dortanex.zdk.DortanexManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class OffersFetchListener(
    private val continuation: CancellableContinuation<List<Offer>>
) : DortanexManager.OnOffersFetchListener {
    override fun onOffersFetched(offers: List<Offer>) {
        continuation.resume(ArrayList(offers))
    }

    override fun onOffersFetchFailed(error: ErrorType) {
        continuation.resumeWithException(DortanexError(error.code))
    }
}
