/*
 * Drives the app from a find link through the splash, the reservation landing and My Stay to the
 * reservation details screen. The local backend is seeded with one site, an in-house reservation
 * and its key. The next helper hands each started intent to a freshly built activity, and texts
 * flattens the details screen so its visible strings can be asserted.
 */
package com.dortanex.mobile.apps.reservationdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import backend.Backend
import com.dortanex.mobile.apps.R
import com.dortanex.mobile.apps.reservationdetails.coordinator.ReservationDetailsActivity
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import com.dortanex.mobile.apps.splash.coordinator.SplashActivity
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Reservation details: My Stay's details button shows the stored reservation's hotel, dates and room.
@RunWith(RobolectricTestRunner::class)
class ReservationDetailsJobTest {
    private val backend = Backend()

    @After
    fun tearDown() {
        backend.stop()
        // Clears the global Koin context so the next test's app start does not meet the one this
        // test left behind.
        stopKoin()
    }

    /**
     * Collects the text of every TextView under view, depth first in child order; other leaf views
     * add nothing.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits (bounded, the looper's clock moving on) for the screen that [from] starts, and opens it. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var next: Intent? = null
        // Runs up to 300 rounds. Each round checks the activity's own started intents, then the
        // application's. It advances the main looper by 100 ms so posted and delayed work runs,
        // then sleeps 20 ms so background threads can deliver.
        repeat(300) {
            next = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) return Robolectric.buildActivity(type, next).setup().get()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // Fails the test outright rather than returning null, so callers use the result directly.
        throw AssertionError("${from.javaClass.simpleName} opened no screen")
    }

    @Test
    fun myStaysDetailsShowTheStoredReservation() {
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to backend.start()))
        Firebase.remoteConfig.fetchAndActivate()
        // Makes binding to a custom tabs service fail, so the app does not wait on a browser
        // connection.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        backend.addSite("site-1", "Harbour Hotel")
        // An INHOUSE stay whose check-in is already past, which takes the landing straight on to
        // My Stay.
        backend.addReservation("res-1", "site-1", "BK-77", "Ada", "Lovelace", "2026-01-10T14:00:00Z", "2099-12-22T11:00:00Z", "INHOUSE")
        // the reservation's room: the door of its key
        backend.addKey("key-1", "res-1", "KEY_SALTO", "101")
        // The guest finds the stay by a link, chooses it on the landing and reaches My Stay.
        val link = "https://guest.example.com/app?action=find&site=site-1&lastname=Lovelace&bookingReference=BK-77"
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))).setup().get()
        val landing = next(splash, ReservationLandingActivity::class.java)
        var button: View? = null
        // The landing's button is looked up again while the looper moves on, because it may not
        // exist when the activity is first set up.
        repeat(300) { button = landing.findViewById(R.id.checkInButton); if (button == null) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) } }
        button!!.performClick()
        val myStay = next(landing, TellaNoActivity::class.java)
        ShadowLooper.idleMainLooper()
        myStay.findViewById<View>(R.id.reservationDetailsButton).performClick()

        val details = next(myStay, ReservationDetailsActivity::class.java)
        // Waits for the room line because the details fill in after loading; the other strings are
        // checked once it shows.
        repeat(100) { if ("room 101" !in texts(details.window.decorView)) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) } }

        val shown = texts(details.window.decorView)
        assertEquals(true, "Ada Lovelace" in shown)
        // Both dates are rendered month/day/year and joined by the screen's dot separator.
        assertEquals(true, "1/10/2026 ••• 12/22/2099" in shown)
        assertEquals(true, "room 101" in shown)
        // the stay's PMS reference, the first the backend stand-in gives
        assertEquals(true, "Booking reference 100001" in shown)
    }
}
