package com.dortanex.sdk

import backend.Backend
import com.dortanex.mobile.apps.error.model.FindReservationError
import com.dortanex.sdk.domain.Device
import com.dortanex.sdk.domain.Dortanex
import com.dortanex.sdk.domain.Key
import com.dortanex.sdk.domain.Reservation
import com.dortanex.sdk.internal.UnlockEventData
import com.dortanex.zdk.DortanexManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The SDK against the backend stand-in, as ZDK.setup and the ZDK manager call it: setup signs the device in and
// registers it, a seeded reservation is found by booking reference and last name (a wrong name is the backend's
// not-found result), and an unlock log reaches the backend.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkBackendTest {
    private val backend = Backend()

    @Before
    fun setUp() {
        backend.addSite("site-1", "Harbour Hotel")
        backend.addReservation("res-1", "site-1", "B-17", "Ann", "Doe", "2026-12-24T15:00:00Z", "2026-12-27T11:00:00Z")
        val root = backend.start()
        val signedIn = Dortanex.setup(RuntimeEnvironment.getApplication(), root, null, "brand", "guest-1", true, "1.0", "1")
            .waitForResult(10000)
        assertEquals(true, signedIn)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun setupRegistersTheDevice() {
        Device.registerDevice().waitForResult(5000)

        assertEquals(setOf(Device.getDeviceId()), backend.registeredDevices)
    }

    @Test
    fun reservationIsFoundByReferenceAndLastName() {
        val found = find("Doe")

        assertTrue(found.info().isSuccess)
        assertEquals(listOf("res-1"), found.reservations().map { it.id() })
    }

    @Test
    fun wrongLastNameIsNotFound() {
        val found = find("Smith")

        assertTrue(found.info().isDone)
        assertFalse(found.info().isSuccess)
        assertEquals(FindReservationError.reservationNotFound.code, found.info().code)
    }

    @Test
    fun unlockLogReachesTheBackend() {
        backend.addKey("key-1", "res-1", "KEY_KABA", "101")
        Reservation.claimReservation("res-1").waitForResult(5000)

        Key.logUnlockAttempt(listOf(UnlockEventData("key-1")), "key-1").waitForResult(5000)

        assertEquals(1, backend.unlockLog["key-1"]?.size)
    }

    @Test
    fun expiredSessionSignsInAgainAndRetries() {
        backend.expireSessions()

        assertEquals(listOf("res-1"), find("Doe").reservations().map { it.id() })
    }

    // What the ZDK manager's find does: start the find transaction, then poll it.
    private fun find(lastName: String): Reservation.AsyncReservationsTransactionResponseBody {
        val parameters = DortanexManager.FindParameters().setSiteZuid("site-1").setLastName(lastName).setConfirmatonReference("B-17")
        val transaction = Reservation.startFindReservationsAsynch(parameters.parameters).waitForResult(5000)
        return Reservation.checkAsynchTransactionResponse(transaction).fromNetwork().waitForResult(5000)
    }
}
