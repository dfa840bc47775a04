/*
 * Runs the demo booking flow from My Stay under Robolectric against a local Backend that also
 * serves the portal under /portal/. setUp points remote config and the portal property at the
 * server, registers the portal account demo with password pw-1 through a direct HTTP call, and
 * turns on the demo_booking debug flag. tearDown undoes each of these. openBooking builds My Stay,
 * taps the no-reservation book button and waits for the site picker. logIn fills the booking
 * screen's login dialog. Each test then checks either the created reservation's landing or that
 * the dialog stayed open.
 */
package com.dortanex.mobile.apps.demobooking

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.browser.customtabs.CustomTabsService
import androidx.fragment.app.DialogFragment
import app.account.NoReservationFragment
import app.booking.BookingFragment
import app.navigation.AppNavigator
import app.remoteconfig.DebugFlags
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDatePickerDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Demo booking: "Book a room" on My Stay with no reservation opens the booking screen; the guest logs in to
// the portal, picks dates and creates a test reservation, which opens in the landing.
@RunWith(RobolectricTestRunner::class)
class BookingJobTest {
    private val backend = Backend()
    /**
     * A getter, so each use returns the application of the test that is running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val root = backend.start()
        // The portal is reached under the same server root, at /portal/.
        System.setProperty("portal.server", "$root/portal/")
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to root))
        Firebase.remoteConfig.fetchAndActivate()
        shadowOf(app).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        backend.addSite("site-1", "Harbour Hotel")
        // the portal's user: an account of the backend
        OkHttpClient().newCall(Request.Builder().url("$root/v3/accounts")
            .post("""{"name":"demo","password":"pw-1"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // The flag is global state, so tearDown resets it; otherwise later tests would run with
        // demo booking on.
        DebugFlags.demo_booking = true
    }

    @After
    fun tearDown() {
        DebugFlags.demo_booking = false
        System.clearProperty("portal.server")
        backend.stop()
        stopKoin()
    }

    /** Moves the looper's clock on while the network calls run, until done (bounded). */
    private fun idle(done: () -> Boolean = { false }) {
        // At most 300 rounds, each moving the looper clock by 100 ms and sleeping 20 ms. That is
        // up to 30 s of looper time and about 6 s of wall time.
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // done is not checked in the first ten rounds, so at least a second of looper time
            // passes even when the condition already holds. With the default done(), which is
            // never true, all 300 rounds run.
            if (i >= 10 && done()) return
            Thread.sleep(20)
        }
    }

    private fun openBooking(): BookingActivity {
        GlobalContext.get().get<AppNavigator>().startTellaNo(newTask = false)
        val myStay = Robolectric.buildActivity(TellaNoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        // single() requires exactly one NoReservationFragment, the My Stay state shown with no
        // reservation.
        myStay.supportFragmentManager.fragments.filterIsInstance<NoReservationFragment>().single()
            .requireView().findViewById<View>(R.id.bookRoomButton).performClick()
        val booking = Robolectric.buildActivity(BookingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // the portal's sites are loaded into the picker
        idle { booking.findViewById<android.widget.Spinner>(R.id.sitePicker).adapter?.count == 1 }
        return booking
    }

    private fun logIn(booking: BookingActivity, password: String): DialogFragment {
        // The booking screen opens with the login dialog as its only DialogFragment; single()
        // fails otherwise.
        val dialog = booking.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.username).setText("demo")
        view.findViewById<EditText>(R.id.password).setText(password)
        view.findViewById<View>(R.id.confirm).performClick()
        // Waits until the dialog is removed, which a successful login does. A wrong password
        // leaves it added, and idle runs its full length.
        idle { !dialog.isAdded }
        return dialog
    }

    @Test
    fun aPortalLoginAndBookingCreatesTheReservationAndOpensItsLanding() {
        val booking = openBooking()
        assertFalse(logIn(booking, "pw-1").isAdded)
        val form = booking.supportFragmentManager.fragments.filterIsInstance<BookingFragment>().single().requireView()
        form.findViewById<View>(R.id.checkoutDate).performClick()
        (ShadowDatePickerDialog.getLatestDialog() as android.app.DatePickerDialog).apply { updateDate(2099, 0, 12) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        form.findViewById<EditText>(R.id.firstName).setText("Jane")
        form.findViewById<EditText>(R.id.lastName).setText("Doe")
        form.findViewById<View>(R.id.create).performClick()
        var landing: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so also keeps the first one seen as
        // the landing.
        idle { shadowOf(app).nextStartedActivity?.also { landing = it } != null }

        assertEquals(ReservationLandingActivity::class.java.name, landing?.component?.className)
        // The landing receives the new reservation's id as a one-element string array under
        // reservationIdKey.
        val zuid = landing!!.getStringArrayExtra("reservationIdKey")!!.single()
        // The created test reservation must be in state AUTHORIZED on the backend.
        assertEquals(backend.reservationState(zuid), "AUTHORIZED")
        assertTrue(booking.isFinishing)
    }

    @Test
    fun aWrongPortalPasswordKeepsTheLoginOpenAndStoresNoToken() {
        val booking = openBooking()
        assertTrue(logIn(booking, "wrong").isAdded)
        // A failed login stores no zapiToken in the preferences.
        assertNull(GlobalContext.get().get<app.prefs.PreferencesStore>().preferences.getString("zapiToken", null))
    }
}
