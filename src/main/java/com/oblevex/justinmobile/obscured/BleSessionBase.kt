/*
 * Holds the state that the BLE key sessions share: the context, the BLE service, the connection
 * status, the current digital key and the broadcast receiver. stop clears the running and
 * connected flags and drops the receiver.
 */
package com.oblevex.justinmobile.obscured

import android.content.BroadcastReceiver
import android.content.Context
import com.oblevex.justinmobile.sdk.ble.JustinBleService
import com.oblevex.justinmobile.sdk.model.DigitalKey

abstract class BleSessionBase constructor(
    var context: Context,
    justinBleService: JustinBleService,
    mJustinProcessStatus: ConnectionStatus,
) : DigitalKeyHandler {
    var processStatus: ConnectionStatus = mJustinProcessStatus
    var bleService: JustinBleService = justinBleService
    var receiver: BroadcastReceiver? = null

    var digitalKey: DigitalKey? = null
    var enabled = true

    open fun stop() {
        processStatus.setRunning(false)
        processStatus.setConnected(false)
        unregisterReceiver()
    }

    fun unregisterReceiver(): Boolean {
        // Returns false instead of throwing when the receiver is null or was never registered, so
        // it can be called repeatedly.
        return try {
            context.unregisterReceiver(receiver)
            true
        } catch (_: Exception) {
            false
        }
    }
}
