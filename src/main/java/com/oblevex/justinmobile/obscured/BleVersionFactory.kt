/*
 * Maps a device's protocol version string to a BLE session class and supplies the intent filter
 * that those sessions register with. createSession returns a BleKeyProcess for 0100, a
 * BleV2Connection for 0200 and null for any other string. It uses exact equality, whereas
 * isSupportedVersion ignores case.
 */
package com.oblevex.justinmobile.obscured

import android.content.Context
import android.content.IntentFilter
import com.oblevex.justinmobile.sdk.ble.JustinBleService
import com.oblevex.justinmobile.sdk.util.commons.util.logger.LoggerFactory

object BleVersionFactory {
    private val logger = LoggerFactory.getLogger(BleVersionFactory::class.java)
    /**
     * VERSION_V1 and VERSION_V2 are const vals, which are compile-time constants, so declaring
     * them after this array still gives it both values.
     */
    private val SUPPORTED_VERSIONS = arrayOf(VERSION_V1, VERSION_V2)
    const val VERSION_V1 = "0100"
    const val VERSION_V2 = "0200"
    fun isSupportedVersion(deviceVersion: String): Boolean {
        for (supportedVersion in SUPPORTED_VERSIONS) {
            if (supportedVersion.equals(deviceVersion, ignoreCase = true)) return true
        }
        return false
    }

    fun createSession(
        version: String,
        context: Context,
        justinBleService: JustinBleService,
        processCallback: DigitalKeyCallback,
        justinProcessStatus: ConnectionStatus
    ): BleSessionBase? {
        var bleSession: BleSessionBase? = null
        if (version == VERSION_V1) {
            logger.debug("Acme Bluetooth version $VERSION_V1")
            bleSession = BleKeyProcess(context, justinBleService, processCallback, justinProcessStatus)
        } else if (version == VERSION_V2) {
            logger.debug("Acme Bluetooth version $VERSION_V2")
            bleSession = BleV2Connection(context, justinBleService, processCallback, justinProcessStatus)
        }
        return bleSession
    }

    /**
     * Lists six actions. BleV2Connection handles five of them and ignores
     * ACTION_GATT_SERVICES_DISCOVERED.
     */
    fun createIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_SERVICES_DISCOVERED")
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR")
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_DATA_AVAILABLE")
        intentFilter.addAction("com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED")
        return intentFilter
    }
}
