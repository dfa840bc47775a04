package app.dortanex

import app.checkin2.KeyStay
import app.chat.ReservationKeyManager
import app.datalayer.ReservationKeyRepository
import backend.Backend
import com.dortanex.mobile.apps.repository.database.entity.ReservationKey.KeyState
import com.dortanex.sdk.internal.HelperLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

// SDK setup, device registration and key sync through the app's data path (ReservationRepository2 /
// ReservationKeyManager -> DataLayer -> DortanexDataSource -> ZDK.setup) against the backend stand-in: setup registers
// the device, the reservation is found by reference and last name (a wrong name finds none), and after check-in the
// key sync stores the reservation's key encrypted and the app marks it active.
@RunWith(RobolectricTestRunner::class)
class DataPathJobTest {
    private val backend = Backend()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun setupRegistersTheDeviceFindsTheReservationAndSyncsItsKey() {
        KeyStay.seed(backend, "KEY_SALTO")
        assertTrue(KeyStay.find("Smith").isFailure)

        val zuid = KeyStay.checkIn(backend, "KEY_SALTO")

        assertEquals(1, backend.registeredDevices.size)
        assertEquals(listOf("key-1"), HelperLocator.keyStorage().getAllKeys().map { it.id })
        val keyState = KeyStay.pumped { GlobalContext.get().get<ReservationKeyRepository>().getReservationKey(zuid)?.keyState }
        assertEquals(KeyState.KEY_ACTIVE, keyState)
    }

    // The sync's rules: while a key that goes through the key stores (any but salto) is pending, its keys are fetched
    // again until it is active; only active keys are stored.
    @Test
    fun syncRetriesWhileAKeyIsPendingAndStoresOnlyActiveKeys() {
        KeyStay.seed(backend, "KEY_SALTO")
        val zuid = KeyStay.checkIn(backend, "KEY_SALTO")
        // Key.State: 10 PENDING_CLAIM, 2 ACTIVE, 4 REVOKED
        val pending = synchronized(backend) { backend.addKey("key-2", zuid, "KEY_DORTANEX").apply { addProperty("state", 10) } }
        Thread { Thread.sleep(1500); synchronized(backend) { pending.addProperty("state", 2) } }.start()
        KeyStay.pumped { GlobalContext.get().get<ReservationKeyManager>().refreshKeys(zuid) }
        assertEquals(listOf("key-1", "key-2"), HelperLocator.keyStorage().getAllKeys().map { it.id }.sorted())

        synchronized(backend) { pending.addProperty("state", 4) }
        KeyStay.pumped { GlobalContext.get().get<ReservationKeyManager>().refreshKeys(zuid) }
        assertEquals(listOf("key-1"), HelperLocator.keyStorage().getAllKeys().map { it.id })
    }
}
