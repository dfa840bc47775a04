/*
 * Walks BluetoothState through its checks in order: BLE hardware first, then the scan and connect
 * permissions, then the adapter being on. Each step repairs the previously failing condition on
 * Robolectric's shadows and breaks one more, so every result isolates one check. Missing hardware
 * has its own code, 507, while missing permissions and a disabled adapter share
 * FAIL_NO_PERMISSION_OR_DISABLED.
 */
package com.dortanex.sdk.keystore.assa

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothStateTest {
    @Test
    fun anUnlockNeedsBleHardwareThenPermissionAndBluetoothOn() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false)
        assertEquals(507, BluetoothState.getBluetoothState(context).errorCode)

        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(context).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        assertEquals(BluetoothState.FAIL_NO_PERMISSION_OR_DISABLED, BluetoothState.getBluetoothState(context))

        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(context.getSystemService(BluetoothManager::class.java).adapter).setEnabled(false)
        assertEquals(BluetoothState.FAIL_NO_PERMISSION_OR_DISABLED, BluetoothState.getBluetoothState(context))

        shadowOf(context.getSystemService(BluetoothManager::class.java).adapter).setEnabled(true)
        // The state becomes OK only with hardware, both permissions and an enabled adapter.
        assertEquals(BluetoothState.OK, BluetoothState.getBluetoothState(context))
    }
}
