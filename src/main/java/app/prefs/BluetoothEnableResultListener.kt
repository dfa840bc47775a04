package app.prefs

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Passes whether the user enabled Bluetooth to the manager's enable callback.
 */
class BluetoothEnableResultListener(private val owner: BluetoothPermissionManager):
    ActivityResultCallback<ActivityResult> {
    /**
     * Only RESULT_OK counts as enabled; a dismissed or cancelled dialog passes false.
     */
    override fun onActivityResult(result: ActivityResult) {
        owner.enableBluetoothCallback(
            result.resultCode == Activity.RESULT_OK
        )
    }
}
