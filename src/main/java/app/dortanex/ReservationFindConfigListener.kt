/*
 * Parses the reservation find configuration, which the SDK delivers as a JSON string, into a
 * FindReservationModel with Gson and resumes the waiting coroutine with it. This follows the same
 * pattern as the guest registration configuration listener.
 */
package app.dortanex

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dortanex.mobile.apps.error.DortanexError
import com.dortanex.mobile.apps.repository.mock.model.FindReservationModel
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.DortanexManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ReservationFindConfigListener(
    private val continuation: CancellableContinuation<FindReservationModel>
) : DortanexManager.OnFetchReservationFindConfigurationListener {

    override fun onFetchReservationFindConfigurationFinished(configuration: String) {
        try {
            // A null or empty configuration makes Gson return null rather than throw, hence the
            // separate message. Malformed JSON throws JsonSyntaxException, which is caught below.
            val findReservationModel = Gson().fromJson(configuration, FindReservationModel::class.java)
            if (findReservationModel != null) {
                continuation.resume(findReservationModel)
            } else {
                continuation.resumeWithException(DortanexError("Json response is null or empty"))
            }
        } catch (e: JsonSyntaxException) {
            continuation.resumeWithException(DortanexError("Json response not valid"))
        }
    }

    /**
     * An SDK failure carries its error code into the DortanexError.
     */
    override fun onFetchReservationFindConfigurationFailed(error: ErrorType) {
        continuation.resumeWithException(DortanexError(error.code))
    }
}
