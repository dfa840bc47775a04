/*
 * Checks JustinBle's session rules on Robolectric's Bluetooth shadows. It must refuse to start
 * without Bluetooth permissions, run one unlock at a time, and end a run with no answering lock at
 * its global timeout. After that it must accept a new run, which a simulated lock completes.
 * Recorder collects failure codes and results per caller, so each assertion can tell which
 * startUnlocking call got which outcome.
 */
package com.oblevex.justinmobile.sdk.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import com.oblevex.justinmobile.sdk.common.DigitalKeyRetrieveParams
import com.oblevex.justinmobile.sdk.common.TechnologyVersion
import com.oblevex.justinmobile.sdk.common.UnlockingMode
import com.oblevex.justinmobile.sdk.common.UnlockingParams
import com.oblevex.justinmobile.sdk.exceptions.JustinException
import com.oblevex.justinmobile.sdk.model.DigitalKey
import com.oblevex.justinmobile.sdk.model.JustinResult
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JustinBleTest {

    /**
     * Keeps error codes from failures and opResult values from successes in arrival order; found
     * devices are ignored.
     */
    private class Recorder : IJustinBleResultAndDiscoverCallbacks {
        val failures = ArrayList<Int>()
        override fun onDeviceFound() {}
        override fun onFailure(justinException: JustinException) { failures.add(justinException.errorCode) }
        val results = ArrayList<Int>()
        override fun onSuccess(justinResult: JustinResult) { results.add(justinResult.opResult) }
    }

    /**
     * Every retrieval gives a new key with just the legacy tags 0, 1 and 2.
     */
    private val retriever = object : IJustinBleDigitalKeyRetriever {
        override fun retrieve(digitalKeyRetrieveParams: DigitalKeyRetrieveParams) =
            DigitalKey("0001AA0102BBCC021000112233445566778899AABBCCDDEEFF")
    }

    private val params = UnlockingParams(UnlockingMode.STANDARD_MODE, TechnologyVersion.V1)

    @Test
    fun unlockRunsOneAtATimeAndEndsAtTheGlobalTimeout() {
        val app = RuntimeEnvironment.getApplication()
        // Binding the service grants no permissions, so the first getInstance below still fails
        // with 506.
        SaltoLock.bindService(app)
        try {
            JustinBle.getInstance(app)
            fail("started without Bluetooth permissions")
        } catch (e: JustinException) {
            assertEquals(506, e.errorCode)
        }

        // Once permissions are granted and the adapter is on, getInstance returns an instance.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)

        val justinBle = JustinBle.getInstance(app)
        val first = Recorder()
        val second = Recorder()
        justinBle.startUnlocking(retriever, first, params)
        // This call starts while the first run is active, so the second caller is refused with 401
        // and the first run goes on.
        justinBle.startUnlocking(retriever, second, params)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(401), second.failures)
        assertEquals(emptyList<Int>(), first.failures)

        // With no lock answering, ten seconds of looper time end the first run with 410.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals(410, first.failures.first())

        // the run is over, so a new one starts instead of being refused; this time a lock answers
        val third = Recorder()
        justinBle.startUnlocking(retriever, third, params)
        ShadowLooper.idleMainLooper()
        // The simulated lock answers the scan started by the third run and closes with result 2,
        // which the recorder sees as a success.
        SaltoLock.opens(app)
        assertEquals(emptyList<Int>(), third.failures)
        assertEquals(listOf(2), third.results)
    }
}
