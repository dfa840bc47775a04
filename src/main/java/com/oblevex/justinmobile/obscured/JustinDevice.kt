package com.oblevex.justinmobile.obscured

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import com.oblevex.justinmobile.sdk.common.OpenForTesting

/**
 * Wrapper around a BluetoothDevice with the data found while scanning
 */
@OpenForTesting
open class JustinDevice(

    /** The bluetooth device */
    private val device: BluetoothDevice,

    /** The path loss between the scanner device and the scanned device */
    val pathLoss: Int,

    /** Advertisement manufacturer data */
    private val advManufacturerData: StatusFrame?
) {
    /** Check the scanning packet has Manufacturer specific Data */
    fun hasAdvManufacturerData(): Boolean {
        // A missing frame counts the same as one with an invalid header.
        return (advManufacturerData?.isHeaderValid() ?: false)
    }

    /** Get device name from scanning packet */
    @get:SuppressLint("MissingPermission")
    val deviceName: String
        get() = device.name ?: ""

    /** Get device address from scanning packet */
    val deviceAddress: String
        get() = device.address ?: ""

    /**
     * Checks the status and proximity of the advertisement manufacturer data.
     * It is valid when the scanning packet has no manufacturer data.
     */
    val isManufacturerDataValid: Boolean
        get() {
            // Devices advertising without manufacturer data pass this check.
            var valid = true
            if (hasAdvManufacturerData()) {
                // Cannot throw, since hasAdvManufacturerData() is false for null; it lets the
                // property smart-cast below.
                advManufacturerData!!
                // Valid only with status byte 1 or 2 and a nearby proximity.
                valid = (advManufacturerData.statusByte.toInt() == 1 ||
                    advManufacturerData.statusByte.toInt() == 2) &&
                    advManufacturerData.isNear()
            }
            return valid
        }
}
