/*
 * Handles a wallet task that yields a session id. On success, it builds a JSON message holding
 * that session id and the file's id in Base64, then sends it with the file through the view
 * model's telmerexManager. It then registers a RoomKeyNeonFileListener for file events and starts
 * a backend sync. On failure, it reacts only to an ApiException with one of three status codes:
 * one starts wallet creation, and the other two log the exception and report a failure text
 * through openUrl. Any other failure is ignored.
 */
package app.checkin2

import android.app.Activity
import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.telmerex.mobile.sdk.api.types.NeonFile
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import java.util.Base64

class WalletKeyTaskListener(
    private val viewModel: KeyWalletViewModel,
    private val neonFile: NeonFile?,
    private val launcher: ActivityResultLauncher<Intent>,
    private val walletClient: TapAndPayClient,
    private val activity: Activity
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            // A successful task is expected to carry a result, and neonFile must be non-null on
            // this path.
            val sessionId = task.result!!
            val launcherString =
                """{ "subject": "dortanexGoogleWalletPocTriggerReadV1","sessionId": "$sessionId","fileId": "${
                    Base64.getEncoder().encodeToString(neonFile!!.fileId)
                }"}""".trim()
            viewModel.telmerexManager.sendLcMessageToBackendProject(launcherString.toByteArray(), neonFile)

            val keyStatusCallback = RoomKeyNeonFileListener(viewModel, launcher)
            // The listener is registered before synchronizeWithBackend, so it is in place when the
            // sync starts.
            viewModel.telmerexManager.registerForNeonFileEvents(keyStatusCallback)
            viewModel.telmerexManager.synchronizeWithBackend()

        } else {
            val apiException = task.exception as ApiException?

            if (apiException != null && apiException.statusCode == 15002) {
                walletClient.createWallet(activity, 12345)
            } else if (apiException != null && apiException.statusCode == 15009) {
                Log.e("RoomKeyViewModel", apiException.stackTraceToString(),apiException)
                Log.e("RoomKeyViewModel", "API Exception: ${apiException.message}" + 15002,apiException)
                viewModel.openUrl("Failed to add key to wallet")
            } else if (apiException != null && apiException.statusCode == 7) {
                Log.e("RoomKeyViewModel", apiException.stackTraceToString(),apiException)
                Log.e("RoomKeyViewModel", "API Exception: ${apiException.message}" + 15002,apiException)
                viewModel.openUrl("Failed to add key to wallet due to network error.")
            }
        }
    }
}
