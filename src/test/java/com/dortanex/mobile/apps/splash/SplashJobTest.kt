/*
 * Checks where the splash sends the app in each case: a plain cold start, a cold start with
 * sign-in required, a share link, and find links that do or do not match a reservation on the
 * local backend. Each test goes through start. That helper points Remote Config at the backend,
 * launches the splash with an optional VIEW link, and returns the first intent the splash starts,
 * or null if none comes within the bound.
 */
package com.dortanex.mobile.apps.splash

import android.content.Intent
import android.net.Uri
import backend.Backend
import com.dortanex.mobile.apps.authentication.coordinator.AuthActivity
import com.dortanex.mobile.apps.reservationlanding.coordinator.ReservationLandingActivity
import com.dortanex.mobile.apps.splash.coordinator.SplashActivity
import com.dortanex.mobile.apps.tellano.coordinator.TellaNoActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// The splash routes a cold start (sign-in gate, default screen) and the deep links it is opened with.
@RunWith(RobolectricTestRunner::class)
class SplashJobTest {
    private val backend = Backend()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** Starts the splash against the seeded backend and waits (bounded) for the screen it opens. */
    private fun start(link: String? = null, vararg config: Pair<String, String>): Intent? {
        val root = backend.start()
        // Extra config pairs follow sdk_root_url in the map, so a pair with the same key would
        // replace it.
        Firebase.remoteConfig.publish(mapOf("sdk_root_url" to root, *config))
        Firebase.remoteConfig.fetchAndActivate()
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        // Only a link makes the intent a VIEW intent with data; with no link the splash sees a
        // plain launch.
        link?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // Runs 300 rounds of 100 ms of looper time, about thirty seconds on the SDK's clock, with
        // short real sleeps between them.
        repeat(300) {
            // the SDK polls its find transaction with postDelayed(1000): the paused main looper's clock must move on
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // Null means the splash opened nothing in that time; the wrong-last-name test depends on
        // this.
        return null
    }

    @Test
    fun aColdStartWithNoReservationOpensMyStay() {
        assertEquals(TellaNoActivity::class.java.name, start()?.component?.className)
    }

    @Test
    fun withLoginRequiredAndNoSignedInUserTheSignInChooserOpens() {
        assertEquals(AuthActivity::class.java.name, start(null, "useLogin" to "true")?.component?.className)
    }

    @Test
    fun aShareLinkOpensTheLandingWithTheSharedToken() {
        val next = start("https://guest.example.com/app?action=share&reservation=r-1&token=t-1")!!
        assertEquals(ReservationLandingActivity::class.java.name, next.component?.className)
        // The landing gets the reservation id as a one-element string array, and the share token
        // as its own extra.
        assertArrayEquals(arrayOf("r-1"), next.getStringArrayExtra("reservationIdKey"))
        assertEquals("t-1", next.getStringExtra("sharedTokenKey"))
    }

    // A find path without its site, last name and reference is no find link: the app starts as usual.
    @Test
    fun aFindPathWithTooFewSegmentsOpensMyStay() {
        // A path-style find with no site, last name or reference, unlike the query-style find
        // links below.
        assertEquals(TellaNoActivity::class.java.name, start("https://guest.example.com/app/find")?.component?.className)
    }

    @Test
    fun aFindLinkSearchesTheBackendAndOpensTheLandingForTheMatch() {
        backend.addSite("site-1", "Harbour Hotel")
        backend.addReservation("r-1", "site-1", "B-17", "Jane", "Doe", "2026-12-10T14:00:00Z", "2099-12-20T11:00:00Z")
        val next = start("https://guest.example.com/app?action=find&site=site-1&lastname=Doe&bookingReference=B-17")!!
        assertEquals(ReservationLandingActivity::class.java.name, next.component?.className)
        assertArrayEquals(arrayOf("r-1"), next.getStringArrayExtra("reservationIdKey"))
        // Marks that the landing was reached by a search started from a link.
        assertEquals(true, next.getBooleanExtra("foundViaDeeplink", false))
    }

    @Test
    fun aFindLinkWithAWrongLastNameOpensNoLanding() {
        backend.addSite("site-1", "Harbour Hotel")
        backend.addReservation("r-1", "site-1", "B-17", "Jane", "Doe", "2026-12-10T14:00:00Z", "2099-12-20T11:00:00Z")
        // The search finds no reservation for that last name, so no screen opens at all.
        assertNull(start("https://guest.example.com/app?action=find&site=site-1&lastname=Smith&bookingReference=B-17"))
    }
}
