/*
 * Relays a multi-permission request result to the BluetoothPermissionManager held in target,
 * relaunching the request for only the denied permissions while its retry count is above zero. It
 * also forwards Bluetooth power-cycle results to TRFramework as a bool result.
 */
package com.brivono.fs.trframework

import androidx.activity.result.ActivityResultCallback
import app.prefs.BluetoothPermissionManager

class BluetoothPermissionCallback(target: Any?) : ActivityResultCallback<Map<String, Boolean>?>,
    UUBluetoothPowerManager.PowerCycleDelegate {
    val target: Any?

    init {
        this.target = target
    }

    override fun onActivityResult(result: Map<String, Boolean>?) {
        val manager = target as BluetoothPermissionManager
        // Permissions that were not granted
        val denied = result!!.filter { !it.value }.keys.toTypedArray()
        if (denied.isNotEmpty()) {
            // Ask again while retries are left
            if (manager.retryCount > 0) {
                // Example: with retryCount 1, a first denial relaunches once, and a second denial
                // then reports false.
                manager.retryCount--
                manager.permissionLauncher.launch(denied)
            } else {
                manager.permissionResultCallback(false)
            }
        } else {
            manager.permissionResultCallback(denied.isEmpty())
        }
    }

    override fun onBluetoothPoweredCycled(success: Boolean) {
        TRFramework.OnForwardBoolResult(target as DKBoolDelegate?, success)
    }
}
