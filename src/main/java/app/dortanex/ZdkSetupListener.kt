/*
 * Completes SDK setup for setupZdk. On success it stores the manager on the data source before
 * resuming, so code resumed afterwards sees it set; on failure it resumes with a Result.failure
 * holding a DortanexError.
 */
package app.dortanex

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.ZDK
import com.dortanex.zdk.DortanexManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ZdkSetupListener(
    private val dataSource: ZdkDataSource,
    private val continuation: CancellableContinuation<Result<DortanexManager>>
) : ZDK.OnSetupListener {
    override fun onSetupComplete(dortanexManager: DortanexManager) {
        dataSource.manager = dortanexManager
        continuation.resume(Result.success(dortanexManager))
    }

    override fun onSetupFailed(type: ErrorType?) {
        // A null error type passes a null code to DortanexError.
        val error = DortanexError(type?.code)
        continuation.resume(Result.failure(error))
    }
}
