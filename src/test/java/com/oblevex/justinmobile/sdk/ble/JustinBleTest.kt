package com.oblevex.justinmobile.sdk.ble

import android.Manifest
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
import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.common.TechnologyVersion
import com.oblevex.justinmobile.sdk.common.UnlockingMode
import com.oblevex.justinmobile.sdk.common.UnlockingParams
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.DigitalKey
import com.oblevex.justinmobile.sdk.model.JustinResult
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.UUID
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JustinBleTest {

    private class Recorder : IJustinBleResultAndDiscoverCallbacks {
        val failures = ArrayList<Int>()
        override fun onDeviceFound() {}
        override fun onFailure(justinException: JustinException) { failures.add(justinException.errorCode) }
        val results = ArrayList<Int>()
        override fun onSuccess(justinResult: JustinResult) { results.add(justinResult.opResult) }
    }

    private val retriever = object : IJustinBleDigitalKeyRetriever {
        override fun retrieve(digitalKeyRetrieveParams: DigitalKeyRetrieveParams) =
            DigitalKey("0001AA0102BBCC021000112233445566778899AABBCCDDEEFF")
    }

    private val params = UnlockingParams(UnlockingMode.STANDARD_MODE, TechnologyVersion.V1)

    @Test
    fun unlockRunsOneAtATimeAndEndsAtTheGlobalTimeout() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.setupService(JustinBleService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, JustinBleService::class.java), service.onBind(Intent()))
        try {
            JustinBle.getInstance(app)
            fail("started without Bluetooth permissions")
        } catch (e: JustinException) {
            assertEquals(506, e.errorCode)
        }

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)

        val justinBle = JustinBle.getInstance(app)
        val first = Recorder()
        val second = Recorder()
        justinBle.startUnlocking(retriever, first, params)
        justinBle.startUnlocking(retriever, second, params)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(401), second.failures)
        assertEquals(emptyList<Int>(), first.failures)

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals(410, first.failures.first())

        // the run is over, so a new one starts instead of being refused; this time a lock answers
        val third = Recorder()
        justinBle.startUnlocking(retriever, third, params)
        ShadowLooper.idleMainLooper()
        lockOpens(app)
        assertEquals(emptyList<Int>(), third.failures)
        assertEquals(listOf(2), third.results)
    }

    /**
     * A lock advertising near by: it offers the protocol-info and command characteristics, reports
     * protocol 0200, then closes the session with result 2 (opened) and disconnects.
     */
    private fun lockOpens(app: Application) {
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

        // plain SSP data packet holding CLOSE with result 2
        state.value = byteArrayOf(0x00, 0x01, 0x02)
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, state)
        ShadowLooper.idleMainLooper()
        assertArrayEquals(byteArrayOf(0x00, 0x00), shadowOf(gatt).latestWrittenBytes)
        shadowOf(gatt).notifyDisconnection(device.address)
        ShadowLooper.idleMainLooper()
    }
}
