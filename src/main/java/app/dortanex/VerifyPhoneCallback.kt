package app.dortanex

import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.zdk.DortanexManager
import com.dortanex.zdk.ErrorType
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes with true once the SDK accepts the phone step (SMS challenge sent or code verified), or with a
 * DortanexError carrying the SDK's code.
 */
class VerifyPhoneCallback(
    private val continuation: CancellableContinuation<Boolean>
) : DortanexManager.OnPhoneVerificationListener {
    override fun OnPhoneVerificationSuccess() {
        continuation.resume(true)
    }

    override fun OnPhoneVerificationFailed(errorType: ErrorType) {
        continuation.resumeWithException(DortanexError(errorType.code))
    }
}
