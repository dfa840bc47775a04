package com.oblevex.justinmobile.obscured

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.oblevex.justinmobile.sdk.common.OpenForTesting
import com.oblevex.justinmobile.sdk.exceptions.JustinException

/**
 * Class in charge of controlling which Android permissions are required to operate the SDK.
 */
@OpenForTesting
open class PermissionChecker(private val context: Context) {

    /**
     * Returns true when Bluetooth is used and the Android version still needs the location
     * permission to scan (below API level 31).
     */
    fun requiresLocationPermission(): Boolean {
        return isBluetoothAvailable() && Build.VERSION.SDK_INT < Build.VERSION_CODES.S
    }


    /**
     * Checks if the application uses Bluetooth technology.
     * @return true when the application uses Bluetooth technology.
     */
    open fun isBluetoothAvailable(): Boolean {
        return DeviceCapabilities.isTargetSdkAtLeast23(context) && DeviceCapabilities.isConnectAllowed()
    }

    open fun checkPermissions(): JustinException? {
        // In order to be able to scan for Bluetooth devices, some permissions are required
        // in all Android versions. Depending on the version, different permissions are needed and
        // both types are handled below.
        if (isBluetoothAvailable()) {
            val locationException = checkLocationPermission()
            val result = locationException ?: checkBluetoothPermissions()
            return result
        }
        return null
    }

    private fun checkLocationPermission(): JustinException? {
        if (!requiresLocationPermission()) {
            return null
        }

        val serviceError = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        // Some old Android versions use the location permission for Bluetooth operations.
        // Below API level 29 the coarse location permission is required.
        // The fine location one is needed to perform the scan in Android version with API
        // level 29 or greater.
        val permission = if (serviceError) Manifest.permission.ACCESS_FINE_LOCATION else Manifest.permission.ACCESS_COARSE_LOCATION

        val locationPermission = context.checkCallingOrSelfPermission(permission)
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            val errorCode =
                if (serviceError) 504 else 501
            return JustinException(errorCode)
        }
        return null
    }

    open fun checkBluetoothPermissions(): JustinException? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (
                context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
            ) {
                return JustinException(506)
            }
            if (
                context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
            ) {
                return JustinException(507)
            }
        } else {
            // In Android versions prior to 12, the Bluetooth permission is also needed to scan.
            val bluetoothPermission = context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH)
            val bluetoothAdminPermission = context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_ADMIN)
            if (
                bluetoothPermission != PackageManager.PERMISSION_GRANTED ||
                    bluetoothAdminPermission != PackageManager.PERMISSION_GRANTED
            ) {
                return JustinException(404)
            }
        }
        return null
    }
}
