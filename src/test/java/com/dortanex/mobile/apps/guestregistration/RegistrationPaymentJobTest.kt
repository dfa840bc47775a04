/*
 * Tests the registration payment screen under Robolectric against a local Backend holding one
 * reservation. openAndGo stores the active stay, opens RegistrationPaymentActivity, waits until
 * its card view is shown and presses next. A deposit set on the Backend decides whether a
 * PaymentFragment with a web view follows. followPaymentLink waits for that web view to load a
 * page and follows one of its links, and nextScreen reads the class of the activity then started
 * through the application. The Backend's card tokens show whether a card was registered.
 */
package com.dortanex.mobile.apps.guestregistration

import android.content.Intent
import android.view.View
import androidx.browser.customtabs.CustomTabsService
import app.checkout.PaymentFragment
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.followLink
import com.dortanex.mobile.apps.pageLink
import com.dortanex.mobile.apps.guestregistration.coordinator.RegistrationPaymentActivity
import com.dortanex.mobile.apps.repository.database.entity.GuestReservation
import com.dortanex.mobile.apps.storeActiveStay
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Registration payment: the deposit folio, the hosted payment page, the card token registered, then My Stay.
@RunWith(RobolectricTestRunner::class)
class RegistrationPaymentJobTest {
    private val backend = Backend()

    @Before
    fun setUp() {
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start()))
        Firebase.remoteConfig.fetchAndActivate()
        // Robolectric refuses binds to a Custom Tabs service here, as in the other registration
        // tests.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        backend.addSite("site-1", "Harbour Hotel")
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2099-12-20T14:00:00Z", "2099-12-22T11:00:00Z")
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    private fun pump(until: () -> Boolean) {
        // until() runs in every one of the 1000 rounds; the looper is idled only while it is
        // false.
        repeat(1000) { if (!until()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
    }

    /** Opens the payment as the registration form does, waits for the folio and presses its button. */
    private fun openAndGo(): RegistrationPaymentActivity {
        storeActiveStay("res-1", "site-1", GuestReservation.ReservationState.NOT_REGISTERED)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(RegistrationPaymentActivity::class.java, Intent(app, RegistrationPaymentActivity::class.java)).setup().get()
        // findViewById can return null before the card is in the layout, and ?. keeps the wait
        // from throwing then.
        pump { activity.findViewById<View>(R.id.card)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.nextButton).performClick()
        return activity
    }

    private fun nextScreen(activity: RegistrationPaymentActivity): String? {
        var next: Intent? = null
        // next ?: keeps the first recorded intent, since nextStartedActivity removes what it
        // returns and pump keeps calling.
        pump { next = next ?: shadowOf(activity.application).nextStartedActivity; next != null }
        return next?.component?.className
    }

    /** Follows a link of the hosted payment page the way the page's web view would. */
    private fun followPaymentLink(activity: RegistrationPaymentActivity, linkId: String) {
        var fragment: PaymentFragment? = null
        // Ready once a PaymentFragment exists and the shadow of its verificationView has recorded
        // a loaded URL.
        pump { fragment = activity.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().firstOrNull()
            fragment?.let { shadowOf(it.verificationView).lastLoadedUrl } != null }
        val view = fragment!!.verificationView
        // pageLink's result is forced with !!, so a page without that link fails the test here.
        followLink(view, pageLink(view, linkId)!!)
    }

    @Test
    fun aDepositIsPaidOnTheHostedPageAndTheCardTokenIsRegistered() {
        // With a deposit set, the hosted payment page appears after next.
        backend.setDeposit("res-1", 5000)
        val activity = openAndGo()
        followPaymentLink(activity, "pay")
        assertEquals(TellaNoActivity::class.java.name, nextScreen(activity))
        // One token for the one completed payment.
        assertEquals(1, backend.cardTokens("res-1").size)
    }

    @Test
    fun withNoDepositTheRegistrationFinishesWithoutThePaymentPage() {
        // Without setDeposit the flow goes straight to My Stay and no token is stored.
        val activity = openAndGo()
        assertEquals(TellaNoActivity::class.java.name, nextScreen(activity))
        assertEquals(0, backend.cardTokens("res-1").size)
    }

    @Test
    fun aCancelledPaymentRegistersNoCard() {
        backend.setDeposit("res-1", 5000)
        val activity = openAndGo()
        followPaymentLink(activity, "cancel")
        // Cancelling removes the PaymentFragment; waiting for that means the link has been handled
        // before the token count is read.
        pump { activity.supportFragmentManager.fragments.none { it is PaymentFragment } }
        assertEquals(0, backend.cardTokens("res-1").size)
    }
}
