/*
 * Exercises the guest registration form under Robolectric against a local Backend. seed publishes
 * the Backend's root and any extra remote config flags. It then adds a site, a reservation with a
 * chosen check-in time and a two-field registration config, and stores the stay as the active one.
 * Tests type answers, press next and check which screen was started and what the Backend received,
 * with pump driving the main looper while they wait. The signature and pmsPreAuth flags passed to
 * seed, with the check-in time, decide which screen follows the form in these tests.
 */
package com.dortanex.mobile.apps.guestregistration

import android.content.Intent
import androidx.fragment.app.DialogFragment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.browser.customtabs.CustomTabsService
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.storeActiveStay
import com.dortanex.mobile.apps.guestregistration.coordinator.GuestRegistrationActivity
import com.dortanex.mobile.apps.guestregistration.coordinator.RegisterFingertipActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.dortanex.mobile.apps.guestregistration.coordinator.RegistrationPaymentActivity
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.Locale
import java.util.concurrent.TimeUnit

// Guest registration: the site's registration form for the stay's guest, filled and submitted.
@RunWith(RobolectricTestRunner::class)
class GuestRegistrationJobTest {
    private val backend = Backend()

    /** The stay's reservation, its registration form, and the app's settings; check-in opens at [checkinAt]. */
    private fun seed(checkinAt: String = "2099-12-20T14:00:00Z", extraGuest: String? = null, vararg config: Pair<String, String>) {
        // Extra config pairs are spread after sdk_root_url; for example, "signature" to "false"
        // switches off the signature step for that test.
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start(), *config))
        Firebase.remoteConfig.fetchAndActivate()
        // Makes Robolectric refuse any bind to a Custom Tabs connection service, so the app cannot
        // bind one during the test.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        backend.addSite("site-1", "Harbour Hotel")
        // The default check-in in 2099 is still ahead, so check-in is not open unless a test
        // passes an earlier time.
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", checkinAt, "2099-12-22T11:00:00Z")
        // first_name carries autofill, which is why the first field already reads Ada, the
        // reservation's first name; city is left for the test to type.
        backend.setSiteConfig("site-1", Locale.getDefault().country.uppercase(), "guest",
            """{"guestRegistration":{"modules":[{"category":0,"fields":[
              {"name":"first_name","type":"TEXT","mandatory":true,"editable":true,"autofill":true},
              {"name":"city","type":"TEXT","mandatory":true,"editable":true}]}]}}""")
        // The extra guest shares the last name Lovelace; without one the stay has only the main
        // guest.
        extraGuest?.let { backend.addGuest("res-1", it, "Lovelace") }
        // The stay is stored as active and NOT_REGISTERED before any screen opens.
        storeActiveStay("res-1", "site-1", GuestReservation.ReservationState.NOT_REGISTERED)
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * until() is called in all 1000 rounds, and the looper idles only while it is false. Callers
     * that capture a value inside it keep the first one with ?:.
     */
    private fun pump(until: () -> Boolean) {
        repeat(1000) { if (!until()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
    }

    private fun next(activity: GuestRegistrationActivity): Intent? {
        activity.findViewById<View>(R.id.next_button).performClick()
        var next: Intent? = null
        // Checks the activity's own starts, then the application's, since My Stay is started
        // through the application. next ?: keeps the first intent found because
        // nextStartedActivity removes what it returns.
        pump { next = next ?: shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity; next != null }
        return next
    }

    /** Opens the form as My Stay does and waits for its fields. */
    private fun open() = Robolectric.buildActivity(GuestRegistrationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), GuestRegistrationActivity::class.java).putExtra("scrollPagesKey", true)).setup().get()
        .also { activity -> pump { edits(activity.window.decorView).size == 2 } }

    // With the signature step on (the default), submitting opens it while the answers go to the backend.
    @Test
    fun theFilledFormIsSubmittedAndTheSignatureOpens() {
        seed()
        val activity = open()
        val fields = edits(activity.window.decorView)
        assertEquals("Ada", fields[0].text.toString())
        fields[1].setText("Paris")
        // The signature screen is expected first.
        assertEquals(RegisterFingertipActivity::class.java.name, next(activity)?.component?.className)
        // The city reaches the Backend separately from the screen change, so it is awaited before
        // the assertion.
        pump { backend.guestProperty("res-1", "city") != null }
        assertEquals("Paris", backend.guestProperty("res-1", "city"))
    }

    // Each guest of the stay gets the form in turn; the extra guest's answers go to the backend with the main guest's.
    @Test
    fun eachGuestFillsTheFormAndBothAnswersAreSent() {
        seed(extraGuest = "Bob")
        val activity = open()
        // Reads the fields of the last fragment's view, the guest page on show, rather than the
        // whole window.
        fun page() = edits(activity.supportFragmentManager.fragments.last().requireView())
        page()[1].setText("Paris")
        activity.findViewById<View>(R.id.next_button).performClick()
        // Bob is the extra guest's autofilled first name, so this marks his page as shown.
        pump { page().firstOrNull()?.text?.toString() == "Bob" }
        page()[1].setText("Rome")
        Thread.sleep(1000) // the next button takes one tap a second
        assertEquals(RegisterFingertipActivity::class.java.name, next(activity)?.component?.className)
        // Index 0 reads Bob's answers and the two-argument form reads the main guest's, as the two
        // assertions expect; Bob's city is awaited before both are checked.
        pump { backend.guestProperty("res-1", "city", 0) != null }
        assertEquals("Paris", backend.guestProperty("res-1", "city"))
        assertEquals("Rome", backend.guestProperty("res-1", "city", 0))
    }

    @Test
    fun aRequiredFieldLeftEmptyIsNamedAndTheFormStays() {
        seed()
        val activity = open()
        // first_name is autofilled but city is empty. The press raises a dialog, starts nothing
        // from the activity and sends no city.
        activity.findViewById<View>(R.id.next_button).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(backend.guestProperty("res-1", "city"))
    }

    // Without the signature step: check-in open with the payment step on opens the payment, else My Stay.
    @Test
    fun withoutTheSignatureAnOpenCheckInGoesToThePayment() {
        // The check-in is set one minute (60 000 ms) before now, formatted in UTC with the pattern
        // of seed's fixed times, so check-in is already open.
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        seed(now.format(Date(System.currentTimeMillis() - 60_000)), null, "signature" to "false")
        val activity = open()
        edits(activity.window.decorView)[1].setText("Paris")
        assertEquals(RegistrationPaymentActivity::class.java.name, next(activity)?.component?.className)
        assertEquals("Paris", backend.guestProperty("res-1", "city"))
    }

    // With the pre-authorisation card on, an open check-in asks "check in now": confirming it checks the stay in on the
    // backend and opens My Stay.
    @Test
    fun checkInNowOnTheInfoCardChecksInAndOpensMyStay() {
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The same open check-in, now with pmsPreAuth on as well.
        seed(now.format(Date(System.currentTimeMillis() - 60_000)), null, "signature" to "false", "pmsPreAuth" to "true")
        val activity = open()
        edits(activity.window.decorView)[1].setText("Paris")
        activity.findViewById<View>(R.id.next_button).performClick()
        var button: View? = null
        // Waits for a DialogFragment whose dialog has a positiveButton; button ?: keeps the first
        // one found across pump's remaining rounds.
        pump { button = button ?: activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .firstNotNullOfOrNull { it.dialog?.findViewById<View>(R.id.positiveButton) }; button != null }
        button!!.performClick()
        var next: Intent? = null
        // My Stay is started through the application; INHOUSE is the state the Backend records for
        // the checked-in reservation.
        pump { next = next ?: shadowOf(activity.application).nextStartedActivity; next != null }
        assertEquals(TellaNoActivity::class.java.name, next?.component?.className)
        assertEquals("INHOUSE", backend.reservationState("res-1"))
    }

    @Test
    fun withoutTheSignatureACheckInNotYetOpenGoesToMyStay() {
        // The 2099 check-in is not open, so no payment screen follows.
        seed("2099-12-20T14:00:00Z", null, "signature" to "false")
        val activity = open()
        edits(activity.window.decorView)[1].setText("Paris")
        assertEquals(TellaNoActivity::class.java.name, next(activity)?.component?.className)
    }

    @Test
    fun continueLaterGoesToMyStay() {
        seed()
        val activity = open()
        // No waiting is needed: the start is already recorded when performClick returns.
        activity.findViewById<View>(R.id.cancel_button).performClick()
        assertEquals(TellaNoActivity::class.java.name, shadowOf(activity.application).nextStartedActivity?.component?.className)
    }
}
