package app.dortanex

import app.checkin2.KeyStay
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

// Jobs 22 and 23 through the app's data path (ReservationRepository2 / ReservationKeyManager -> DataLayer ->
// DortanexDataSource -> ZDK.setup) against the backend stand-in: setup registers the device, the reservation is found
// by reference and last name (a wrong name finds none), and after check-in the key sync stores the reservation's key
// encrypted and the app marks it active.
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
}
