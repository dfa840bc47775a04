/*
 * Koin provides DemoDataSource, PreferencesStore and DemoReservationLoader as a factory, so each
 * get builds a new DemoReservation and the tests can check what carries over between instances.
 * With the REVIEW debug flag on, check-in lands two hours ahead; with it off, the check-in time is
 * fixed at its first read. Check-in and check-out done on one instance show in a fresh one.
 */
package app.di

import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.prefs.PreferencesStore
import app.remoteconfig.DebugFlags
import com.dortanex.mobile.apps.demoreservation.DemoAccountHandler
import com.dortanex.mobile.apps.demoreservation.DemoReservation
import com.dortanex.zdk.Key
import com.dortanex.zdk.Reservation
import demo.DemoDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.abs

// Demo mode: the reservation and its key come from R.raw.reservation and R.raw.key.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DemoReservationLoaderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        startKoin {
            modules(module {
                single { DemoDataSource(context) }
                single { PreferencesStore(context) }
                // A factory, not a single: each load() builds a new instance, so a state seen in a
                // later load has outlived the first one.
                factory(definition = DemoReservationLoader)
            })
        }
    }

    @After
    fun stop() {
        // The flag is global, so it is turned off to keep review mode from reaching other tests.
        DebugFlags.REVIEW.set(false)
        stopKoin()
    }

    private fun load(): DemoReservation = GlobalContext.get().get()

    @Test
    fun loadsTheDemoReservationWithItsKeyAndChecksInTwoHoursAheadInReviewMode() {
        DebugFlags.REVIEW.set(true)
        val reservation = load()

        assertTrue(DemoAccountHandler.isDemoReservation(reservation.zuid))
        assertEquals(Reservation.ReservationState.AUTHORIZED, reservation.reservationState)
        assertEquals(Key.State.Active, reservation.key!!.state)
        assertTrue(DemoAccountHandler.isDemoDoor(reservation.key!!.doors.single().zuid))
        // Two hours is 7,200,000 ms; the check allows 60,000 ms either way for the time the load
        // took.
        val ahead = reservation.checkinAt.time - System.currentTimeMillis()
        assertTrue("check-in is ${ahead}ms ahead", abs(ahead - 2 * 3600_000L) < 60_000L)
    }

    @Test
    fun outsideReviewModeTheCheckInTimeIsPinnedAtTheFirstRead() {
        val reservation = load()
        val first = reservation.checkinAt
        // At first read the check-in is within a minute of now.
        assertTrue(abs(first.time - System.currentTimeMillis()) < 60_000L)
        Thread.sleep(5)
        // After 5 ms the same Date comes back, so the time is not computed again on each read.
        assertEquals(first, reservation.checkinAt)
    }

    @Test
    fun checkOutOutranksCheckInAndBothOutliveTheInstance() {
        val reservation = load()
        // The listeners do nothing; the outcome is read from a new instance instead.
        reservation.checkIn(null, object : Reservation.OnCheckInListener {
            override fun onCheckIn() {}
            override fun onCheckInFailed(errorType: com.dortanex.zdk.ErrorType) {}
        })
        assertEquals(Reservation.ReservationState.INHOUSE, load().reservationState)
        reservation.checkOut(null, object : Reservation.OnCheckOutListener {
            override fun onCheckOut() {}
            override fun onCheckOutFailed(errorType: com.dortanex.zdk.ErrorType) {}
        })
        // Check-out after check-in leaves CHECKED_OUT, the later state winning in a fresh
        // instance.
        assertEquals(Reservation.ReservationState.CHECKED_OUT, load().reservationState)
    }
}
