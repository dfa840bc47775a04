package app.dortanex

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.CustomerSites
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.DortanexManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges the customer sites callback into a coroutine; success passes the SDK object through,
 * failure throws DortanexError with its code.
 */
class CustomerSitesFetchListener(
    private val continuation: CancellableContinuation<CustomerSites>
) : DortanexManager.OnFetchCustomerSitesListener {
    override fun onFetchCustomerSitesFinished(customerSites: CustomerSites) {
        continuation.resume(customerSites)
    }

    override fun onFetchCustomerSitesFailed(error: ErrorType) {
        continuation.resumeWithException(DortanexError(error.code))
    }
}
