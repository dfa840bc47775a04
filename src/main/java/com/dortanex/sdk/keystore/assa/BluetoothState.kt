/*
 * Sorts the device's BLE readiness into three states, each with a numeric code and a message.
 */
package com.dortanex.sdk.keystore.assa

import android.content.Context

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper

internal enum class BluetoothState(val errorCode: Int, val message: String) {

    OK(100, ""),
    FAIL_NO_BLE(507, "This phone does not have Bluetooth-Low-Energy"),
    FAIL_NO_PERMISSION_OR_DISABLED(522, "This app does not have permission to use Bluetooth, or Bluetooth is disabled");

    companion object {
        @JvmStatic
        fun getBluetoothState(context: Context) : BluetoothState {
            return if (!BleSupportHelper.hardwareSupportsBle(context))
                FAIL_NO_BLE
            else if (!BleSupportHelper.hasBlePermission(context) || !BleSupportHelper.isBleEnabled(context))
                FAIL_NO_PERMISSION_OR_DISABLED
            else
                OK
        }
    }
}
