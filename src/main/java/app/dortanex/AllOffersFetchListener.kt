/*
 * Adapts the SDK's all-offers callback for a suspended caller. A non-null Offers result resumes
 * with one merged list; a null result or an SDK failure resumes with a DortanexError instead.
 */
package app.dortanex

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Offer
import com.dortanex.zdk.Offers
import com.dortanex.zdk.DortanexManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AllOffersFetchListener(
    private val continuation: CancellableContinuation<List<Offer>>
) : DortanexManager.OnAllOffersFetchListener {
    override fun onOffersFetched(offers: Offers?) {
        offers?.let {
            continuation.resume(
                mutableListOf<Offer>().apply {
                    addAll(it.specialOffers.orEmpty())
                    addAll(it.siteOffers.orEmpty())
                }
            )
        } ?: continuation.resumeWithException(DortanexError("No offers found"))
    }

    override fun onOffersFetchFailed(error: ErrorType) {
        continuation.resumeWithException(DortanexError(error.code))
    }
}
