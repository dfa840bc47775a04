/*
 * Contract for a device manager: set the target device, start a run with an optional key and a
 * callback, or cancel it. Also holds two-digit string codes.
 */
package com.oblevex.justinmobile.obscured

import com.oblevex.justinmobile.sdk.model.DigitalKey

interface DeviceManager {
    /** Two-digit status codes. */
    companion object DeviceManagerConstants {
        const val CODE_01 = "01"
        const val CODE_02 = "02"
        const val CODE_03 = "03"
        const val CODE_04 = "04"
        const val CODE_05 = "05"
    }

    fun setDevice(justinBluetoothDevice: JustinDevice)
    fun cancel()
    fun start(digitalKey: DigitalKey?, retryCount: Int, callback: DigitalKeyCallback)
}
