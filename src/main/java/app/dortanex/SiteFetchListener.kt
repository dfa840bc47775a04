package app.dortanex

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Site
import com.dortanex.zdk.DortanexManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges the site callback into a coroutine; failures throw DortanexError carrying the SDK error
 * code.
 */
class SiteFetchListener(
    private val continuation: CancellableContinuation<Site>
) : DortanexManager.OnFetchSiteListener {
    override fun onFetchSiteFailed(error: ErrorType) {
        continuation.resumeWithException(DortanexError(error.code))
    }

    override fun onFetchSiteFinished(site: Site) {
        continuation.resume(site)
    }
}
