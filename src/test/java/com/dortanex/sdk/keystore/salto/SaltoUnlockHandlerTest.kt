/*
 * Drives SaltoUnlockHandler's retry loop on Robolectric's clock and counts active BLE scans on the
 * shadow scanner. With no lock ever answering, one unlock call is expected to scan, stop when the
 * attempt times out after ten seconds, and scan again half a second later. After stopUnlock it
 * must stay idle. SDK setup, the bound BLE service, the granted permissions and the enabled
 * adapter are all in place before unlock is called.
 */
package com.dortanex.sdk.keystore.salto

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Dortanex
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.keystore.UnlockData
import com.dortanex.zdk.ErrorType
import com.dortanex.zdk.Key.OnUnlockListener
import com.google.gson.Gson
import com.oblevex.justinmobile.sdk.ble.SaltoLock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Unlock, salto: an attempt that times out is retried 500 ms later until stopUnlock.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaltoUnlockHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun retriesEvery500msUntilStopUnlock() {
        Dortanex.setup(app, "http://127.0.0.1:9", "http://127.0.0.1:9", "brand", "Anonymous", false, "1", "1").waitForResult()
        // Binds the SDK's BLE service through SaltoLock, so the handler finds it as if the system
        // had bound it.
        SaltoLock.bindService(app)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val scanner = shadowOf(adapter.bluetoothLeScanner)

        // A salto key whose third-party content is digital key hex holding the legacy tags 0, 1
        // and 2.
        val key = Gson().fromJson("""{"key_zuid":"k-salto","state":2,"key_details":{"key_type":3,
            "third_party_content":"0001AA0102BBCC021000112233445566778899AABBCCDDEEFF"}}""", Key.Data::class.java)
        val device = Gson().fromJson("{}", Device.Data::class.java)
        val handler = SaltoUnlockHandler.getInstance(app, key)
        // Any callback fails the test: no lock answers, and a timed-out attempt that is retried
        // must not be reported at all.
        val listener = object : OnUnlockListener {
            override fun onUnlock(unlockData: UnlockData) = throw AssertionError("no lock answered")
            override fun onUnlockFailed(errorType: ErrorType, unlockData: UnlockData) = throw AssertionError("$errorType")
        }

        handler.unlock(device, key, listener)
        ShadowLooper.idleMainLooper()
        assertEquals("first attempt scans", 1, scanner.scanCallbacks.size)

        // Ten seconds of looper time run the first attempt to its timeout, which removes its scan
        // callback.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals("the attempt timed out", 0, scanner.scanCallbacks.size)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals("retried after 500 ms", 1, scanner.scanCallbacks.size)

        handler.stopUnlock(device, key)
        // Ten seconds end the running attempt and one more second covers the 500 ms retry delay,
        // so a retry would already be scanning.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("no retry after stopUnlock", 0, scanner.scanCallbacks.size)
    }
}
