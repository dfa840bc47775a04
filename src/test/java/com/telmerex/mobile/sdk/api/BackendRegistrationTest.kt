/*
 * Drives backend registration by handing canned JSON responses straight to the two registration
 * request handlers, so no network is involved. The SDK manager's listener, attached in init,
 * records each registration and unregister event as a "name success" string. The test expects the
 * manager to count as registered only after both the instance response and the device response are
 * handled. It then expects unregistering to clear that state again. The recorded list shows both
 * the order of the steps and whether each one succeeded.
 */
package com.telmerex.mobile.sdk.api

import android.app.Application
import android.os.Looper
import com.telmerex.mobile.sdk.api.listener.BackendEventListener
import com.telmerex.mobile.sdk.api.types.SdkStatus
import com.telmerex.mobile.sdk.backend.CallResult
import com.telmerex.mobile.sdk.sync.DeviceRegistrationRequest
import com.telmerex.mobile.sdk.sync.RegistrationRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendRegistrationTest {
    /**
     * JUnit creates a new instance of the class for each test method, so every test gets a fresh
     * manager and an empty event list.
     */
    private val manager = TelmerexMobileSdkManager(RuntimeEnvironment.getApplication())
    private val events = mutableListOf<String>()

    init {
        manager.registerForBackendEvents(object : BackendEventListener {
            // Only the registration and unregister callbacks record anything. The synchronize
            // callbacks are left empty so they never add entries to the expected lists.
            override fun backendRegistrationInitializedEvent(status: SdkStatus) { events.add("initialized ${status.isSuccess}") }
            override fun backendRegistrationFinishedEvent(status: SdkStatus) { events.add("finished ${status.isSuccess}") }
            override fun backendSynchronizeStartEvent() {}
            override fun backendSynchronizeDoneEvent(status: SdkStatus) {}
            override fun backendUnregisteredEvent(status: SdkStatus) { events.add("unregistered ${status.isSuccess}") }
        })
    }

    /**
     * Puts the given fields after a status object with code 0, which these tests treat as success.
     * For example, the field deviceId set to dev-1 gives a body holding both that status and the
     * deviceId field.
     */
    private fun ok(fields: String) = CallResult(JSONObject("""{"status":{"code":0,"description":"OK"},$fields}"""))

    @Test
    fun bothStepsRegisterAndUnregisterForgets() {
        RegistrationRequest(null, manager).handleResponse(ok(""""mobileAppInstanceId":"inst-1""""))
        assertFalse(manager.isRegisteredToBackend)
        val device = DeviceRegistrationRequest(null, manager)
        // The instance id taken from the first response is expected back in the device step's
        // token parameters.
        assertEquals("inst-1", device.buildTokenParams("inst-1", "code").getString("mobileAppInstanceId"))
        device.handleResponse(ok(""""deviceId":"dev-1""""))
        assertTrue(manager.isRegisteredToBackend)
        manager.unregisterWithBackend()
        // Drains the main looper so any work the unregister posted there has run before the state
        // and the events are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isRegisteredToBackend)
        assertEquals(listOf("initialized true", "finished true", "unregistered true"), events)
    }

    @Test
    fun rejectedRegistrationIsReportedAsFailure() {
        RegistrationRequest(null, manager).handleResponse(
            CallResult(JSONObject("""{"status":{"code":30020,"description":"Invalid code"}}""")))
        assertEquals(listOf("initialized false"), events)
        assertFalse(manager.isRegisteredToBackend)
    }
}
