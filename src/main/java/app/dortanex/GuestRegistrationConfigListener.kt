/*
 * Receives the guest registration configuration from the SDK as a JSON string and parses it with
 * Gson into a CheckInModel for the waiting coroutine. Unparseable JSON, a null parse result or an
 * SDK failure each resume it with a DortanexError.
 */
package app.dortanex

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.repository.mock.model.CheckInModel
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.DortanexManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GuestRegistrationConfigListener(
    private val continuation: CancellableContinuation<CheckInModel>
) : DortanexManager.OnFetchGuestRegistrationConfigurationListener {
    override fun onFetchGuestRegistrationConfigurationFinished(configuration: String) {
        try {
            // Gson returns null for null or empty input instead of throwing, which is why the null
            // branch exists. Malformed JSON throws JsonSyntaxException, which is caught below.
            val checkInModel = Gson().fromJson(configuration, CheckInModel::class.java)
            if (checkInModel != null) {
                continuation.resume(checkInModel)
            } else {
                continuation.resumeWithException(DortanexError("Json response is null or empty"))
            }
        } catch (e: JsonSyntaxException) {
            continuation.resumeWithException(DortanexError("Json response not valid"))
        }
    }

    override fun onFetchGuestRegistrationConfigurationFailed(error: ErrorType) {
        continuation.resumeWithException(DortanexError(error.code))
    }
}
