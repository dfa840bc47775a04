package com.dortanex.mobile.apps.checkout

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.fragment.app.DialogFragment
import app.checkin2.KeyStay
import app.checkout.PaymentFragment
import app.navigation.AppNavigator
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.followLink
import com.dortanex.mobile.apps.pageLink
import com.dortanex.mobile.apps.checkout.coordinator.CheckOutActivity
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.dortanex.mobile.apps.storeActiveStay
import com.dortanex.sdk.keystore.KeyManager
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

// Check-out: the folio, the hosted payment page when a balance is due, the check-out on the backend.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // room for My Stay's cards below the stay header
class CheckOutJobTest {
    private val backend = Backend()
    private lateinit var myStay: TellaNoActivity

    @Before
    fun setUp() {
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start()))
        Firebase.remoteConfig.fetchAndActivate()
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        backend.addSite("site-1", "Harbour Hotel")
        // in house, check-out in an hour (check-out opens two hours before it), its room the door of its key
        val checkout = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + 3_600_000))
        backend.addReservation("r1", "site-1", "PMS-1", "Ada", "Guest", "2026-01-01T14:00:00Z", checkout, "INHOUSE")
        backend.addKey("key-r1", "r1", "KEY_SALTO", "101")
    }

    @After
    fun tearDown() {
        // the check-out's key refresh ends before the backend goes (a sync left running keeps the SDK busy for later tests)
        pump { !KeyManager.isWorking.get() }
        backend.stop()
        stopKoin()
    }

    private fun pump(until: () -> Boolean) {
        repeat(1000) { if (!until()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
    }

    /** Opens check-out from My Stay's check-out card and waits for the folio. */
    private fun openFolio(): CheckOutActivity {
        storeActiveStay("r1", "site-1", GuestReservation.ReservationState.CHECKED_IN)
        val app = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<AppNavigator>().startTellaNo(newTask = false)
        myStay = Robolectric.buildActivity(TellaNoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        var card: View? = null
        pump { card = find(myStay.window.decorView, "Check out"); card != null }
        card!!.performClick()
        val intent = shadowOf(myStay).nextStartedActivity
        assertEquals(CheckOutActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(CheckOutActivity::class.java, intent).setup().get()
        pump { activity.findViewById<View>(R.id.card)?.visibility == View.VISIBLE }
        return activity
    }

    /** Follows a link of the hosted payment page the way the page's web view would. */
    private fun followPaymentLink(activity: CheckOutActivity, linkId: String) {
        var fragment: PaymentFragment? = null
        pump { fragment = activity.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().firstOrNull()
            fragment?.let { shadowOf(it.verificationView).lastLoadedUrl } != null }
        val view = fragment!!.verificationView
        followLink(view, pageLink(view, linkId)!!)
    }

    /** Presses the button of the info card the screen shows. */
    private fun confirmInfoCard(activity: CheckOutActivity) {
        var button: View? = null
        pump { button = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .firstNotNullOfOrNull { it.dialog?.findViewById<View>(R.id.positiveButton) }; button != null }
        button!!.performClick()
    }

    // The job: My Stay's check-out card opens check-out; with nothing due it checks out and My Stay shows the stay checked out.
    @Test
    fun withNothingDueTheGuestChecksOutStraightAway() {
        val activity = openFolio()
        activity.findViewById<View>(R.id.nextButton).performClick()
        pump { backend.reservationState("r1") == "CHECKED_OUT" }
        assertEquals("CHECKED_OUT", backend.reservationState("r1"))
        confirmInfoCard(activity)
        pump { activity.isFinishing }
        assertTrue(activity.isFinishing)
        pump { "Checked out" in texts(myStay.window.decorView) }
        assertTrue("Checked out" in texts(myStay.window.decorView))
    }

    @Test
    fun aBalanceDueIsPaidOnTheHostedPageBeforeCheckOut() {
        backend.addFolioItem("r1", "Minibar", 1250)
        val activity = openFolio()
        assertTrue(activity.findViewById<TextView>(R.id.totalSumTextView).text.contains("12.50"))
        activity.findViewById<View>(R.id.nextButton).performClick()
        followPaymentLink(activity, "pay")
        pump { backend.reservationState("r1") == "CHECKED_OUT" }
        assertEquals("CHECKED_OUT", backend.reservationState("r1"))
    }

    @Test
    fun aCancelledPaymentKeepsTheGuestCheckedIn() {
        backend.addFolioItem("r1", "Minibar", 1250)
        val activity = openFolio()
        activity.findViewById<View>(R.id.nextButton).performClick()
        followPaymentLink(activity, "cancel")
        pump { activity.supportFragmentManager.fragments.none { it is PaymentFragment } }
        assertEquals("INHOUSE", backend.reservationState("r1"))
        assertTrue(activity.supportFragmentManager.fragments.none { it is PaymentFragment })
    }

    // The folio is the screen's first page: back closes the screen rather than leaving it empty.
    @Test
    fun backFromTheFolioClosesTheScreen() {
        val activity = openFolio()
        activity.onBackPressed()
        pump { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    // Once checked out, the stay's key is revoked and updated: the room-key tab shows it expired and offers no share.
    @Test
    fun afterCheckOutTheRoomKeyTabNoLongerOffersTheKey() {
        backend.addReservation("res-1", "site-1", "B-17", "Ann", "Doe", "2026-01-01T15:00:00Z", "2099-12-27T11:00:00Z", "INHOUSE")
        KeyStay.checkIn(backend, "KEY_SALTO")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CheckOutActivity::class.java, Intent(app, CheckOutActivity::class.java)).setup().get()
        pump { activity.findViewById<View>(R.id.card)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.nextButton).performClick()
        confirmInfoCard(activity)
        GlobalContext.get().get<AppNavigator>().startTellaNo(newTask = false)
        val screen = Robolectric.buildActivity(TellaNoActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        screen.get().binding.bottomNavigation.selectedItemId = R.id.nav_room_key
        pump { "Key expired" in texts(screen.get().window.decorView) }
        assertEquals(View.GONE, screen.get().findViewById<View>(R.id.shareKey).visibility)
        screen.pause()
    }

    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
