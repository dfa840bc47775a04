/*
 * Answers device capability, permission and OS version questions through static calls. Every
 * capability and permission check returns true without looking at the device, while the version
 * checks compare Build.VERSION.SDK_INT with API levels 29, 30 and 31. The remaining helpers build
 * on these: needsRuntimePermissions and isGpsProviderEnabled both call isConnectAllowed first.
 */
package com.oblevex.justinmobile.obscured

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Build

@SuppressLint("ObsoleteSdkInt")
object DeviceCapabilities {

    @JvmStatic
    fun isBleSupported() : Boolean {


        return true


    }

    @JvmStatic
    fun isNfcSupported() : Boolean {


        return true

    }


    @JvmStatic
    fun isHceSupported() : Boolean {


        return true

    }

    @JvmStatic
    fun isBackgroundAllowed() : Boolean {


        return true

    }

    @JvmStatic
    fun isScanAllowed() : Boolean {


        return true

    }

    @JvmStatic
    fun isAdvertiseAllowed() : Boolean {


        return true

    }

    @JvmStatic
    fun isConnectAllowed() : Boolean {


        return true

    }

    @JvmStatic
    fun isLocationAllowed() : Boolean {


        return true

    }

    @JvmStatic
    fun isBluetoothAllowed() : Boolean {


        return true

    }

    @JvmStatic
    fun isAndroid10OrLater() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    @JvmStatic
    fun isAndroid11OrLater() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    @JvmStatic
    fun isAndroid12OrLater() : Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    @JvmStatic
    fun isTargetSdkAtLeast23(context: Context) : Boolean {
        // Reads the target SDK declared by the app, not the version the device runs, so the answer
        // is fixed for a given build.
        val targetSdkV = context.applicationInfo.targetSdkVersion
        return targetSdkV >= Build.VERSION_CODES.M
    }

    @JvmStatic
    fun needsRuntimePermissions(context: Context) : Boolean {
        // Because isConnectAllowed always returns true, this result depends only on the target SDK
        // check against API level 23.
        return (DeviceCapabilities.isTargetSdkAtLeast23(context) && DeviceCapabilities.isConnectAllowed())
    }

    fun isGpsProviderEnabled(context: Context) : Boolean {
        if (isConnectAllowed()) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var gps_enabled = false

            try {
                // Any exception from the lookup is swallowed and leaves the result false, so a
                // failed query reads as GPS being off.
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
            }
            return gps_enabled
        } else {
            return true
        }
    }
}
