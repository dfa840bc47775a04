package app.prefs

import androidx.activity.result.ActivityResultCallback

/**
 * Passes whether every requested permission was granted to the manager's permission callback.
 */
class PermissionsResultListener(private val owner: BluetoothPermissionManager) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        owner.permissionResultCallback(result.values.all { it })
    }
}
