/*
 * Returns one shared DeviceManager per protocol: devices with advertised manufacturer data get a
 * BleProtocolSession and all others a BleConnectionFlow. The instance stored first for a protocol
 * is reused on later calls.
 */
package com.oblevex.justinmobile.obscured

import android.content.Context
import com.oblevex.justinmobile.sdk.ble.JustinBleService
import java.util.concurrent.ConcurrentHashMap

object ConnectionFactory {

    private val connections: ConcurrentHashMap<ProtocolType, DeviceManager> = ConcurrentHashMap()

    enum class ProtocolType {
        LEGACY,
        BLUENET
    }

    fun getConnection(context: Context, justinBleService: JustinBleService, justinBluetoothDevice: JustinDevice) : DeviceManager {
        val connection = if(justinBluetoothDevice.hasAdvManufacturerData()) {
            connections.putIfAbsent(ProtocolType.BLUENET, BleProtocolSession(context, justinBleService, justinBluetoothDevice))
            connections[ProtocolType.BLUENET]!!
        }
        else {
            connections.putIfAbsent(ProtocolType.LEGACY, BleConnectionFlow(context, justinBleService, justinBluetoothDevice))
            connections[ProtocolType.LEGACY]!!
        }

        // The stored instance may have been built for an earlier device, so it is pointed at the
        // current one on every call.
        connection.setDevice(justinBluetoothDevice)

        return connection
    }

}
