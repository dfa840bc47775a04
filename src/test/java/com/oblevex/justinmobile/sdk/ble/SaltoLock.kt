package com.oblevex.justinmobile.sdk.ble

import android.app.Application
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.dortanex.sdk.keystore.salto.SaltoUnlockHandler
import org.junit.Assert.assertArrayEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.UUID

/** A salto lock near the phone, played on Robolectric's Bluetooth shadows (the lock is a device, not rebuilt). */
object SaltoLock {
    /** The SDK's BLE service bound as the system binds it. */
    fun bindService(app: Application) {
        val service = Robolectric.setupService(JustinBleService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, JustinBleService::class.java), service.onBind(Intent()))
    }

    /**
     * Forgets the SDK's per-process objects (the BLE entry point and the cached unlock handlers), which hold the
     * application of the test that made them.
     */
    fun release() {
        ReflectionHelpers.setStaticField(JustinBle::class.java, "instance", null)
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(SaltoUnlockHandler::class.java, "instantiatedkeyHandlers").clear()
    }

    /**
     * The lock advertises to the running scan, offers the protocol-info and command characteristics, reports protocol
     * 0200, then closes the session with [result] (2: opened, 3: rejected) and disconnects.
     */
    @Suppress("DEPRECATION")
    fun opens(app: Application, result: Int = 2) {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        val advertisement = byteArrayOf(6, 0xFF.toByte(), 0x99.toByte(), 0x01, 0x01, 0x00, 0x00)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.scanCallbacks.first().onScanResult(0, ScanResult(device, ScanRecord.parseFromBytes(advertisement), -40, 0))
        ShadowLooper.idleMainLooper()

        val gatt = shadowOf(device).bluetoothGatts.single()
        val lock = BluetoothGattService(UUID.fromString("B6E60001-E2E3-BC82-4C72-929D0D29CA17"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val state = BluetoothGattCharacteristic(UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"),
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        state.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"), BluetoothGattDescriptor.PERMISSION_WRITE))
        val command = BluetoothGattCharacteristic(UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        lock.addCharacteristic(state)
        lock.addCharacteristic(command)
        shadowOf(gatt).addDiscoverableService(lock)
        state.value = byteArrayOf(0x01, 0x00, 0x02)
        shadowOf(gatt).notifyConnection(device.address)
        ShadowLooper.idleMainLooper()

        // plain SSP data packet holding CLOSE with the result
        state.value = byteArrayOf(0x00, 0x01, result.toByte())
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, state)
        ShadowLooper.idleMainLooper()
        assertArrayEquals(byteArrayOf(0x00, 0x00), shadowOf(gatt).latestWrittenBytes)
        shadowOf(gatt).notifyDisconnection(device.address)
        ShadowLooper.idleMainLooper()
    }
}
