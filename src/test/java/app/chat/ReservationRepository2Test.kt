/*
 * Runs finishRegistration on the demo reservation and reads the state that Room then holds, under
 * four mixes of manual check-in flag, window hours and registered flag. Koin supplies the demo
 * source, the preferences and the reservation loader, and one DataLayer serves as every data
 * dependency of ReservationRepository2. stateAfter loads the reservation, may move its check-in
 * time, finishes the registration with a null second argument, then reads back the stored state.
 * All four repositories share one database and one preferences store.
 */
package app.chat

import androidx.room.Room
import app.datalayer.DataLayer
import app.di.DemoReservationLoader
import app.dortanex.DortanexDataSource
import app.mapper.ReservationMapper
import app.prefs.PreferencesStore
import com.dortanex.mobile.apps.demoreservation.DemoReservation
import com.dortanex.mobile.apps.repository.database.AppDatabase
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation.ReservationState
import demo.DemoDataSource
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

// The check-in rules that finish a registration (guest registration and signature): the state stored in Room for
// the demo stay, created just now, through ReservationRepository2 and the data layer.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReservationRepository2Test {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Executors run inline so the stored state can be read right after finishRegistration returns.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries().setQueryExecutor(Runnable::run).setTransactionExecutor(Runnable::run).build()
    private val prefs = PreferencesStore(context)

    @After
    fun stop() {
        db.close()
        // Koin is stopped so the next test's dataLayer can start it again.
        stopKoin()
    }

    private fun dataLayer(): DataLayer {
        // Starts Koin, so it must be called once per test.
        startKoin {
            modules(module {
                single { DemoDataSource(context) }
                single { prefs }
                single(definition = DemoReservationLoader)
            })
        }
        prefs.setActiveReservationKey(demoZuid)
        val dao = db.appDao()
        return DataLayer(dao, DemoDataSource(context), DortanexDataSource(context, prefs, dao),
            Retrofit.Builder().baseUrl("http://localhost/").build(), false)
    }

    /**
     * The same DataLayer fills every data slot; the last two arguments are the manual check-in
     * flag and the window in hours, as the test's calls vary them.
     */
    private fun repository(dataLayer: DataLayer, manualCheckIn: Boolean, windowHours: Int) = ReservationRepository2(
        dataLayer, dataLayer, dataLayer, dataLayer, dataLayer, dataLayer, dataLayer, prefs, dataLayer, dataLayer,
        dataLayer, ReservationMapper, manualCheckIn, windowHours
    )

    /**
     * Returns null when no GuestReservation is stored for the demo zuid.
     */
    private suspend fun ReservationRepository2.stateAfter(registered: Boolean, checkIn: Date? = null): ReservationState? {
        val reservation = getReservation(demoZuid).getOrThrow()
        // The cast only holds for the demo reservation, and the time is moved before
        // finishRegistration so the rules see the new value.
        checkIn?.let { (reservation as DemoReservation).setCheckinAt(it) }
        finishRegistration(reservation, null, registered)
        return getGuestReservation(demoZuid)?.state
    }

    @Test
    fun finishedRegistrationGetsTheStateTheRulesGive() = runBlocking {
        val dataLayer = dataLayer()
        // 2 × 24 × 3600 × 1000 = 172,800,000 ms; the trailing 1000L makes the product a Long.
        val twoDaysAhead = Date(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L)

        // With manual check-in on, a finished registration is stored as MANUAL_CHECKIN_PENDING.
        assertEquals(ReservationState.MANUAL_CHECKIN_PENDING, repository(dataLayer, true, 24).stateAfter(true))
        // Without manual check-in, a 24 hour window and the demo's own check-in time, a registered
        // stay is stored as NEW_RESERVATION_BLOCKED.
        assertEquals(ReservationState.NEW_RESERVATION_BLOCKED, repository(dataLayer, false, 24).stateAfter(true))
        // Registration not done gives NOT_REGISTERED under the same settings.
        assertEquals(ReservationState.NOT_REGISTERED, repository(dataLayer, false, 24).stateAfter(false))
        // A zero window with check-in two days ahead gives PRE_CHECKIN.
        assertEquals(ReservationState.PRE_CHECKIN, repository(dataLayer, false, 0).stateAfter(true, twoDaysAhead))
        // The default false means only a write of the key during the calls can make this true.
        assertEquals(true, prefs.preferences.getBoolean("registrationFinishedKey", false))
    }

    private companion object {
        const val demoZuid = "2983956637da6c2033430c84deda1c20"
    }
}
