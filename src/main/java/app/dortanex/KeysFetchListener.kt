/*
 * Reports how many of the fetched keys are in the Active state, as an Int for the waiting
 * coroutine.
 */
package app.dortanex

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Key
import com.dortanex.zdk.DortanexManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class KeysFetchListener(
    private val continuation: CancellableContinuation<Int>
) : DortanexManager.OnFetchKeysListener {
    override fun onFetchKeysFinished(keys: List<Key>) {
        val activeKeys = keys.orEmpty().filter { it.state == Key.State.Active }
        continuation.resume(activeKeys.size)
    }

    /**
     * On failure the SDK still hands over keys. If any are active, the count is returned as a
     * success, so an error surfaces only when none are active. For example, a failure with 2
     * active keys resumes with 2.
     */
    override fun onFetchKeysFailed(errorType: ErrorType, keys: List<Key>) {
        val activeKeys = keys.orEmpty().filter { it.state == Key.State.Active }
        if (activeKeys.orEmpty().isNotEmpty()) {
            continuation.resume(activeKeys.size)
        } else {
            continuation.resumeWithException(
                DortanexError(errorType.code)
            )
        }
    }

}
