/*
 * Handles the result of the add-to-wallet activity: it logs the code and data, hides the loader
 * group and reports success or failure to the view model.
 */
package app.account

import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class WalletResultCallback(private val fragment: RoomKeyFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        Log.d("RoomKeyFragment", "Add to wallet returned with result code: ${result.resultCode}")
        Log.d("RoomKeyFragment", "Add to wallet returned with data: ${result.data}")

        fragment.binding!!.loaderGroup.visibility = View.GONE
        // Only RESULT_OK counts as success, and a cancelled or any other code takes the failure
        // path.
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            fragment.viewModel.onAddToWalletSucceeded()
        } else {
            fragment.viewModel.onAddToWalletFailed("Key not added to Google Wallet.")
        }
    }
}
